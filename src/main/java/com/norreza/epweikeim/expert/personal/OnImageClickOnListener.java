/*
 * Declares a callback that receives the position of a clicked image.
 */
package com.norreza.epweikeim.expert.personal;

public interface OnImageClickOnListener {
    void onImageClick(int position);
}
