/*
 * Image view that keeps an image's aspect ratio by fixing one side and deriving the other. The
 * pager's adapter first calls setType and imgW_H with the image's pixel size. On the first measure
 * pass that yields a positive width, onMeasure records the available width and height as bounds.
 * It then either fixes the width and derives the height (WIDTH) or fixes the height and derives
 * the width (HEIGHT), writing the result into the layout params. With type NONE the image is
 * stretched to fill the view, and once both bounds are positive later passes measure normally.
 */
package com.norreza.epweikeim.widget.adbanner;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class AdjustImageView extends AppCompatImageView {

    public enum AdjustImageViewType{
        HEIGHT,NONE,WIDTH
    }

    /**
     * Bounds come from the first usable measure spec, and the image size comes from imgW_H. Zero
     * means not known yet, and in that case setH and setW change nothing and return 0.
     */
    private int maxWidth = 0,maxHeight = 0,imgWidth = 0,imgHeight = 0;

    public AdjustImageView(Context context) {
        this(context,null);
    }

    public AdjustImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private AdjustImageViewType measureWith;
    private void init(Context context){
        setScaleType(ScaleType.CENTER_CROP);
        measureWith = AdjustImageViewType.NONE;
    }

    /**
     * The height is scaled by the width ratio. For example, an 800x400 image with maxWidth 1080
     * gives 1080/800*400 = 540.
     */
    private int setH(){
        int newHeight = 0;
        if(imgWidth > 0 && imgHeight > 0 && maxWidth > 0){
            newHeight = (int)(maxWidth/(float)imgWidth * imgHeight);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = maxWidth;
            lp.height = newHeight;
            setLayoutParams(lp);
        }
        return newHeight;
    }

    private int setW(){
        int newWidth = 0;
        if(imgWidth > 0 && imgHeight > 0 && maxHeight > 0){
            newWidth = (int)(((float)maxHeight)/imgHeight * imgWidth);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = newWidth;
            lp.height = maxHeight;
            setLayoutParams(lp);
        }
        return newWidth;
    }

    /**
     * On a freshly created view the bounds are still zero, so setH and setW return early here and
     * the real sizing happens in onMeasure.
     */
    public void imgW_H(int w,int h){
        this.imgWidth = w;
        this.imgHeight = h;

        if(measureWith == AdjustImageViewType.WIDTH){
            setH();
        }else if(measureWith == AdjustImageViewType.HEIGHT){
            setW();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //确定最大宽，高
        if(maxWidth > 0 && maxHeight > 0){
            // The layout params written on the earlier pass now drive a normal measure.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        if(maxWidth > 0){
            if(measureWith == AdjustImageViewType.WIDTH){
                int newHeight = setH();
                setMeasuredDimension(maxWidth,newHeight);
            }else if(measureWith == AdjustImageViewType.HEIGHT){
                int newWidth = setW();
                setMeasuredDimension(newWidth,maxHeight);
            }else{
                // With no type chosen, the image is stretched to the full view size instead of
                // being center-cropped.
                setScaleType(ScaleType.FIT_XY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setType(AdjustImageViewType measureWith){
        this.measureWith = measureWith;
    }

}
