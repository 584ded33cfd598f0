/*
 * Inherits all behaviour from androidx FileProvider and adds only a separate class name.
 */
package com.dranero.tuiju.update;

import androidx.core.content.FileProvider;

public class UpdateApkFileProvider extends FileProvider {
}
