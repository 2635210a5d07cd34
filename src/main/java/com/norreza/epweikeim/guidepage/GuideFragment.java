/*
 * Shows one guide image as a pager page and turns a tap into leaving the guide, but only on the
 * last page. newInstance stores the image resource and page position, onCreateView inflates the
 * layout once and reuses it, and initView binds the image and the click listener. A tap on the
 * last page clears the first-run flag. It then goes to login when no token is stored, or connects
 * RongIM and opens MainActivity when one is.
 */
package com.norreza.epweikeim.guidepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norreza.epweikeim.MainActivity;
import com.norreza.epweikeim.R;
import com.norreza.epweikeim.config.Configuration;
import com.norreza.epweikeim.login.LoginForPassWordActivity;
import com.norreza.epweikeim.message.IMListener;
import com.norreza.epweikeim.myapplication.MyApplication;
import com.norreza.epweikeim.utils.LocalConfigManage;

import io.rong.imkit.RongIM;

public class GuideFragment extends Fragment implements OnClickListener {
    private int resource;
    private int position;
    private View layout;
    private ImageView mImageBG;
    private View view;
    
    /**
     * Needs layout and view to be set first, so it is called only from onCreateView after
     * inflation.
     */
    private void initView() {
    	mImageBG = (ImageView)layout.findViewById(R.id.guide_img_f);
    	mImageBG.setBackgroundResource(resource);
    	
    	view.setOnClickListener(this);
    }

    /**
     * Sets the fields directly on the new fragment; GuideActivity calls this once per page with
     * the matching drawable and index.
     */
    public static GuideFragment newInstance(int resource, int position) {
        GuideFragment newFragment = new GuideFragment();
        newFragment.resource = resource;
        newFragment.position = position;
        return newFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main:
                // Example: with three drawables only position 2 reacts, and taps on pages 0 and 1
                // do nothing.
                if (position == GuideActivity.drawables.length - 1) {
                	Configuration.getInstance(MyApplication.getContext()).saveFirst(false);
                    //检测SP中是否有Token
                    String userImToken = LocalConfigManage.getInstance(MyApplication.getContext()).getToken();
                    
                    // Either branch finishes the hosting activity, so pressing back does not
                    // return to the guide.
                    if (userImToken.isEmpty()) {
                        Intent intent = new Intent(getActivity(),LoginForPassWordActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        RongIM.connect(userImToken, null);
                        IMListener.getInstance().setMessageUserInfo();
                        Intent intent = new Intent(getActivity(),MainActivity.class);
                        startActivity(intent);
                        getActivity().finish();
                    }
                }

                break;

            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is cached in a field, so when the pager asks for this fragment's
        // view again the same View is returned instead of being inflated again.
        if (layout == null) {
            layout = inflater.inflate(R.layout.layout_guide_f, null);
            view = layout.findViewById(R.id.main);
            initView();
        } else {
            // If layout has no parent, getParent returns null and removeView throws; the empty
            // catch absorbs that and the layout is returned unchanged.
            try {
                // detach the cached layout from its previous parent before reuse
                ((ViewGroup) layout.getParent()).removeView(layout);
            } catch (Exception e) {

            }

        }
        return layout;
    }
}
