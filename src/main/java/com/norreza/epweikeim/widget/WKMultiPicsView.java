/*
 * Lays out a set of image URLs in one of three arrangements: a single image, a four-slot block for
 * exactly four, or a nine-slot grid otherwise. setDatas copies the URLs, picks the arrangement by
 * count, hides the other containers and loads each image with GlideImageLoad. Each image view gets
 * an ItemClicker holding its index, which forwards taps to the OnItemImageClickerListener.
 */
package com.norreza.epweikeim.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norreza.epweikeim.R;
import com.norreza.epweikeim.utils.GlideImageLoad;

import java.util.ArrayList;
import java.util.List;

public class WKMultiPicsView extends RelativeLayout {


    /**
     * Copy of the last list given to setDatas, cleared and refilled on each call so the view does
     * not keep the caller's list.
     */
    private List<String> mImagesDatas;

    private Context context;

    /**
     * Labels for the chosen arrangement, which setDatas stores in mImageNumState.
     */
    private final int num_state_1 = 1;
    private final int num_state_4 = 4;
    private final int num_state_9 = 9;

    private View mRootView;

    private ImageView mImageSingle;
    private LinearLayout mContainer4Images;
    private LinearLayout mContainerMoreThan4Images;


    /**
     * View ids of the image slots for the current arrangement, in display order; URL i goes into
     * the slot at index i.
     */
    private List<Integer> mImagesResContainer;
    private int mImageNumState;

    private OnItemImageClickerListener onItemImageClickerListener;

    public WKMultiPicsView(Context context) {
        this(context,null);
    }

    public WKMultiPicsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WKMultiPicsView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        mImagesDatas = new ArrayList<String>();
        mImagesResContainer = new ArrayList<Integer>();
        // Inflated without a parent and then added as a child, so findViewById on this view
        // reaches the slot ids inside it.
        mRootView = LayoutInflater.from(context).inflate(R.layout.layout_mult_pics, null);

        mImageSingle = (ImageView) mRootView.findViewById(R.id.image_single_image);
        mContainer4Images = (LinearLayout) mRootView.findViewById(R.id.layout_four_images);
        mContainerMoreThan4Images = (LinearLayout) mRootView.findViewById(R.id.layout_more_then_four_images);

        addView(mRootView);
    }


    /**
     * Needs exactly four URLs; URL i fills the i-th slot id.
     */
    private void set4Images() {
        setAllViewGone();
        mImagesResContainer.clear();
        mImagesResContainer = new ArrayList<Integer>();
        mImagesResContainer.add(R.id.image_4_1);
        mImagesResContainer.add(R.id.image_4_2);
        mImagesResContainer.add(R.id.image_4_3);
        mImagesResContainer.add(R.id.image_4_4);
        mContainer4Images.setVisibility(View.VISIBLE);
        for (int i = 0; i < 4; i++) {
            int imageViewPos = mImagesResContainer.get(i);
            ImageView imageView = (ImageView) findViewById(imageViewPos);
            GlideImageLoad.loadDefault(context, mImagesDatas.get(i), imageView);
            imageView.setOnClickListener(new ItemClicker(i));
        }
    }

    private void setAllViewGone() {
        mImageSingle.setVisibility(View.GONE);
        mContainer4Images.setVisibility(View.GONE);
        mContainerMoreThan4Images.setVisibility(View.GONE);
    }


    /**
     * Serves every count other than 1 and 4. Example with 6 URLs: the first loop hides indexes 8
     * down to 6, and the second shows and loads indexes 0 to 5.
     */
    private void setMoreThan4Images() {

        setAllViewGone();
        mContainerMoreThan4Images.setVisibility(View.VISIBLE);
        mImagesResContainer = new ArrayList<Integer>();
        mImagesResContainer.add(R.id.image_9_1);
        mImagesResContainer.add(R.id.image_9_2);
        mImagesResContainer.add(R.id.image_9_3);
        mImagesResContainer.add(R.id.image_9_4);
        mImagesResContainer.add(R.id.image_9_5);
        mImagesResContainer.add(R.id.image_9_6);
        mImagesResContainer.add(R.id.image_9_7);
        mImagesResContainer.add(R.id.image_9_8);
        mImagesResContainer.add(R.id.image_9_9);

        // Counting down from the last slot hides each slot past the data; with nine or more URLs
        // this loop runs zero times.
        for (int i = 8; i >= mImagesDatas.size(); i--) {
            int imageViewPos = mImagesResContainer.get(i);
            ImageView imageView = (ImageView) findViewById(imageViewPos);
            imageView.setVisibility(View.GONE);
        }
        // Slots hidden by an earlier, smaller set are made visible again here before loading.
        for (int i = 0; i < mImagesDatas.size(); i++) {
            int imageViewPos = mImagesResContainer.get(i);
            ImageView imageView = (ImageView) findViewById(imageViewPos);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoad.loadDefault(context, mImagesDatas.get(i), imageView);
            imageView.setOnClickListener(new ItemClicker(i));
        }
    }


    private void setSingleImages() {
        setAllViewGone();
        mImageSingle.setVisibility(View.VISIBLE);
        GlideImageLoad.loadDefault(context, mImagesDatas.get(0), mImageSingle);
        mImageSingle.setOnClickListener(new ItemClicker(0));
    }

    /**
     * Example: a list of 4 gives the four-slot block, 1 gives the single image, and 2, 3 or 5
     * through 9 use the nine-slot grid. An empty list also takes the grid branch, where every one
     * of the nine slots is hidden.
     */
    public void setDatas(List<String> datas){    	
        mImagesDatas.clear();
        mImagesDatas.addAll(datas);
        if (mImagesDatas.size() == 1) {
            mImageNumState = num_state_1;
            setSingleImages();
        } else if (mImagesDatas.size() == 4) {
            mImageNumState = num_state_4;
            set4Images();
        } else {
            mImageNumState = num_state_9;
            setMoreThan4Images();
        }
    }

    /**
     * Holds the index captured when the listener was attached; the outer listener field is read at
     * click time, so a listener set later still receives taps.
     */
    class ItemClicker implements OnClickListener {
        int selectedPos;

        public ItemClicker(int selectedPos) {
            this.selectedPos = selectedPos;
        }

        @Override
        public void onClick(View v) {
            if(onItemImageClickerListener != null){
            	onItemImageClickerListener.onItemImageClick(selectedPos);
            }
        }
    }
    
    public interface OnItemImageClickerListener{
    	void onItemImageClick(int position);
    }
    
    public void setOnItemImageClickerListener(OnItemImageClickerListener onItemImageClickerListener){
    	this.onItemImageClickerListener = onItemImageClickerListener;
    }

}
