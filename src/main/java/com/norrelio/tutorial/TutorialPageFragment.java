/*
 * Shows one tutorial page as a full-size image chosen by page position and device language.
 * newInstance stores the position in the fragment arguments, and onCreateView reads it back.
 * onCreateView then inflates the page layout and loads the matching drawable into its ImageView
 * through Glide. The last page also gets a tap listener that ends the tutorial.
 */
package com.norrelio.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.norrelio.R;

import java.util.Locale;

public class TutorialPageFragment extends Fragment {

    /**
     * Defaults to 0, so a fragment created without arguments shows the first page.
     */
    private int position = 0;

    public static TutorialPageFragment newInstance(int position) {
        TutorialPageFragment fragment = new TutorialPageFragment();
        Bundle args = new Bundle();
        // The position lives in the arguments because the framework keeps them when it recreates
        // the fragment through the empty constructor.
        args.putInt("extra_tutorial_page_position", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the framework needs in order to recreate the fragment.
     */
    public TutorialPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            position = getArguments().getInt("extra_tutorial_page_position", 0);
        }

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.tutorial_page, container, false);
        ImageView image = rootView.findViewById(R.id.image_tutorial_page);

        // Only the language code "de" of the default locale gets the German images; every other
        // language uses the plain drawables.
        String lang = Locale.getDefault().getLanguage();

        switch (position) {
            case 0:
            // default shares the first page, so a position outside 0 to 2 shows page one and gets
            // no click listener.
            default:
                if (lang.equalsIgnoreCase("de"))
                    Glide.with(getActivity()).load(R.drawable.tutorial_screen_01_de).into(image);
                else
                    Glide.with(getActivity()).load(R.drawable.tutorial_screen_01).into(image);
                break;
            case 1:
                if (lang.equalsIgnoreCase("de"))
                    Glide.with(getActivity()).load(R.drawable.tutorial_screen_02_de).into(image);
                else
                    Glide.with(getActivity()).load(R.drawable.tutorial_screen_02).into(image);
                break;
            case 2:
                if (lang.equalsIgnoreCase("de"))
                    Glide.with(getActivity()).load(R.drawable.tutorial_screen_03_de).into(image);
                else
                    Glide.with(getActivity()).load(R.drawable.tutorial_screen_03).into(image);

                // Tapping the last page closes the tutorial
                image.setOnClickListener(new TutorialPageClickListener(this));
                break;
        }
        return rootView;
    }
}
