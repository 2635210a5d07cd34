/*
 * Single-method callback carrying a photo's URL, position, new checked state and current selected
 * count.
 */
package com.norreza.epweikeim.listener;

public interface AlbumCheckListener {
    void onPhotoSelected(String imageUrl, int position, boolean isCheck, int selectCount);
}
