/*
 * Shows an HTML about-page string inside a WebView. The string comes in through the one-argument
 * constructor and is written to the saved-state Bundle in onSaveInstanceState. onCreate reads it
 * back, so it survives when the fragment is recreated through the no-argument constructor, and
 * onCreateView loads it only if it is present.
 */
package com.norrelio.settings2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.norrelio.R;

public class AboutAppFragment extends Fragment {

    private String tag = "AboutAppFragment";
    /**
     * HTML markup rendered by onCreateView; it stays null after the no-argument constructor with
     * no saved state, and the WebView is then left empty.
     */
    private String aboutMessage;

    public AboutAppFragment() {
    }

    @SuppressLint("ValidFragment")
    public AboutAppFragment(String aboutMessage){
        this.aboutMessage = aboutMessage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore instance properties
        if (savedInstanceState != null) {
            // Same key that onSaveInstanceState writes; both must change together or the text is
            // lost after recreation.
            aboutMessage = savedInstanceState.getString("on_save_istance_about_page_message");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*
		 * Inflate the layout for this fragment
		 */
        View rootView = inflater.inflate(R.layout.fragment_page_about_app,
                container, false);

        WebView  mWebView = rootView.findViewById(R.id.webView);
        if(aboutMessage != null){

            mWebView.setBackgroundColor(0); // transparent

            // setLayerType exists from API 11, so older platforms skip it and keep the default
            // rendering.
            if (Build.VERSION.SDK_INT >= 11)
                mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            mWebView.getSettings().setJavaScriptEnabled(true);
            // The string is treated as UTF-8 HTML with no base or history URL.
            mWebView.loadDataWithBaseURL(null,aboutMessage,"text/html", "utf-8",null);



        }




        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save instance properties
        outState.putString("on_save_istance_about_page_message", aboutMessage);
    }

}
