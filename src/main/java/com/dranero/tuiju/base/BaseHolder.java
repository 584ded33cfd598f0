/*
 * Plain row holder that BaseAdapter subclasses return from getHolder; it adds nothing to
 * RecyclerView.ViewHolder beyond holding the row view.
 */
package com.dranero.tuiju.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseHolder extends RecyclerView.ViewHolder {

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }
}
