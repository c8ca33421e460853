/*
 * Builds the text shared for a product from string resources. It holds the product name, a
 * recommendation line, a link and a closing "via" line with the app name.
 */
package com.norrelio.cashback;

import android.content.Context;

import com.norrelio.R;
import com.norrelio.data.Product;
import com.norrelio.data.Store;

public class ShareTextBuilder {

    public static String buildShareText(Context context,Product product, String referenceUrl) {

        String shareText = "";
        shareText += context.getApplicationContext().getResources().getString(R.string.i_just_found_this_product) + " " + product.getName() + "\n";

        shareText += context.getApplicationContext().getResources().getString(R.string.and_i_thought_you_might) + "\n";


        // A non-empty referenceUrl wins. Otherwise the first store's redirection link is used,
        // which requires at least one store or get(0) throws.
        if(referenceUrl != null && referenceUrl.length() > 0){
            shareText += context.getApplicationContext().getResources().getString(R.string.use_this_link) + " " + referenceUrl + "\n ";
        } else {
            Store store = product.getStores().get(0);
            shareText += context.getApplicationContext().getResources().getString(R.string.use_this_link) + " " + store.getRedirection_link() + "\n ";
        }
        shareText += context.getApplicationContext().getResources().getString(R.string.via) + " " + context.getApplicationContext().getResources().getString(R.string.app_name);

        return shareText;
    }
}
