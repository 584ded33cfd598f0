/*
 * Callback that receives one selected value of the generic type.
 */
package com.dranero.tuiju.state;

public interface OnSelectItem<T> {

    void onSelect(T t);

}
