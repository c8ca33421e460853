/*
 * Displays FAQ HTML in a WebView under a single custom tab. newInstance stores the text and user
 * info in the arguments Bundle, which survives recreation. onCreateView reads them back, replaces
 * all tabs with one titled FAQ tab and loads the HTML. If either argument is missing, the layout
 * stays as inflated.
 */
package com.norrelio.settings2;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrelio.R;
import com.norrelio.data.UserInfo;
import com.google.android.material.tabs.TabLayout;

public class FaqFragment extends Fragment{
	/**
	 * Starts empty and is replaced only when onCreateView finds both arguments.
	 */
	private String faqText = "";
	private UserInfo userInfo;
	private WebView webView;

	public static FaqFragment newInstance(String faqText, UserInfo userInfo) {
		Bundle args = new Bundle();
		FaqFragment fragment = new FaqFragment();
		args.putString("extra_faq_text", faqText);
		args.putParcelable("extra_userinfo", userInfo);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Needs webView already set, so it is called only from onCreateView after findViewById. It
	 * loads the text as UTF-8 HTML with no base URL and gives the view a transparent background,
	 * using software rendering on API 11 and up.
	 */
	private void loadFaqHtml(String faqText) {

			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadDataWithBaseURL(null, faqText, "text/html", "utf-8",null);

			webView.setBackgroundColor(0); // transparent
			if (Build.VERSION.SDK_INT >= 11)
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_einfuhrung_faq, container,
				false);
		webView = rootView.findViewById(R.id.webViewFAQ);
		// Both arguments must be present, otherwise the tab strip and WebView keep their inflated
		// state.
		if (getArguments() != null && getArguments().getString("extra_faq_text") != null && getArguments().getParcelable("extra_userinfo") != null) {
			TabLayout mTabLayout = rootView.findViewById(R.id.faq_tab_layout);
			TabLayout.Tab faqTab = mTabLayout.newTab();
			faqTab.setCustomView(R.layout.merchant_fragment_tab_title);
			((TextView) faqTab.getCustomView().findViewById(R.id.merchant_name)).setText(getActivity().getString(R.string.help_page_faqs));
			faqTab.setIcon(R.drawable.ic_launcher);
			// Clearing first leaves exactly one tab, whatever tabs the layout declares.
			mTabLayout.removeAllTabs();
			mTabLayout.addTab(faqTab);

			faqText = getArguments().getString("extra_faq_text");
			userInfo = getArguments().getParcelable("extra_userinfo");
			loadFaqHtml(faqText);
		}

		return rootView;
	}

}
