/*
 * Callbacks for a compression job: start, result file, or failure.
 */
package com.norreza.epweikeim.luban;

import java.io.File;

public interface OnCompressListener {


    void onStart();


    void onSuccess(File file);


    void onError(Throwable e);
}
