/*
 * Displays one infobox image and makes it tappable. onAttach keeps the host activity as navigator
 * when it is an OverviewNorreLio. onCreateView inflates the layout, reads the InfoBoxImage from
 * the infobox_extras argument and loads its image. It then attaches an InfoBoxClickListener, which
 * later reads infoBox and navigator from this fragment.
 */
package com.norrelio.infobox2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.norrelio.OverviewNorreLio;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.data.InfoBoxImage;

public class InfoBoxFragment extends Fragment {


    private ImageView imageView;  //ImageView showing the infobox image
    /**
     * Package-visible so InfoBoxClickListener can read it; it stays null when no argument is
     * supplied.
     */
    InfoBoxImage infoBox = null;
    OffersScreen navigator = null;


    @Override
    public void onAttach(Context ctx)
    {
        super.onAttach(ctx);

        try
        {
            // navigator is set only when the host is OverviewNorreLio; any other host leaves it
            // null.
            navigator = (OverviewNorreLio)getActivity();
        }catch(ClassCastException e) {
            navigator = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_infobox, container, false);

        imageView = rootView.findViewById(R.id.imageView_infobox);

        if(this.getArguments() != null && this.getArguments().getParcelable("infobox_extras") != null)
            infoBox = this.getArguments().getParcelable("infobox_extras");

        // With no image there is no listener, and with no URL the image shows but is not
        // clickable. The listener calls getInfoUrl without null checks, so this guard keeps it
        // from seeing a null URL.
        if(infoBox != null && infoBox.getInfoImage() != null) {
            UrlImageViewHelper.showImageWithProgress(imageView, infoBox.getInfoImage(), null, null);
            if(infoBox.getInfoUrl() != null)
                imageView.setOnClickListener(new InfoBoxClickListener(this));
        }

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }



}
