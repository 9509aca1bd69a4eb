/*
 * Callback through which FTPTool.uploadingFile reports an upload's final status for a file.
 */
package com.lorralia.immers.ftp;

import java.io.File;

public interface UploadProgressListener {
  void OnUploadProgress(int currentStep, long uploadSize, File file);
}
