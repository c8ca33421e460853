/*
 * Lists product search results in a RecyclerView with three row kinds chosen by getItemViewType: a
 * single-store row, a compare row for products with two or more stores, and a no_products
 * placeholder when the response has no products. Single rows show the struck-through store price,
 * the price after cashback and a cashback label. Compare rows show a range of effective prices and
 * a cashback range. All amounts are formatted with the currency locale carried by the response and
 * parsed by AppUtils. Buttons get listeners holding this adapter and the row position, and
 * openRedirectLink sends a product's store link through LinkShortener.
 */
package com.norrelio.listing;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norrelio.R;
import com.norrelio.data.Product;
import com.norrelio.data.Store;
import com.norrelio.data.UserInfo;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.cashback.AppUtils;
import com.norrelio.messages.ProductsSearchResponseMessage;
import com.norrelio.identity.LinkShortener;

import java.text.NumberFormat;
import java.util.Locale;

public class ProductSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Response shared by every row; getItemCount, getItemViewType and onBindViewHolder each test
     * it for null and emptiness.
     */
    ProductsSearchResponseMessage searchResponse;
    Context context;
    UserInfo userInfo;

    public ProductSearchAdapter(Context context,ProductsSearchResponseMessage searchResponse, UserInfo userInfo) {
        this.context = context;
        this.searchResponse = searchResponse;
        this.userInfo = userInfo;
    }


    /**
     * Price left after cashback for store i of the product, or -1 when the product, its store list
     * or that store is null, or when a cashback store has no unit. A "%" unit takes a share off:
     * price 50 with value 10 gives 50 - 50 * 0.01 * 10 = 45. Any other unit is subtracted as an
     * amount: 50 with 5 gives 45. A store without cashback keeps its plain price. Index i must lie
     * inside the store list.
     */
    public static double getStoreEffectivePrice(Product product, int i) {
        double effectivePrice = -1;
        if (product!=null && product.getStores()!=null && product.getStores().get(i)!=null) {

            Store store = product.getStores().get(i);
            if (!store.is_cashback()) {
                effectivePrice = store.getPrice();
            } else {
                if (store.getCashback_unit() == null || store.getCashback_unit().equalsIgnoreCase("") || store.getCashback_unit().length() < 1) {
                    effectivePrice =  -1;
                } else if (store.getCashback_unit().equalsIgnoreCase("%")) {
                    effectivePrice = store.getPrice() - store.getPrice() * 0.01 * store.getCashback_value();
                } else {
                    effectivePrice =  store.getPrice() - store.getCashback_value();
                }
            }

        }
        return effectivePrice;
    }

    /**
     * Same calculation as getStoreEffectivePrice for a store already taken from a list, with -1
     * for a null store or for a cashback store lacking a unit.
     */
    public static double getEffectivePrice(Store store) {
        double effectivePrice = -1;
        if (store==null)
            return -1;
        if (!store.is_cashback()) {
            effectivePrice =  store.getPrice();
        } else {
            if (store.getCashback_unit() == null || store.getCashback_unit().equalsIgnoreCase("") || store.getCashback_unit().length() < 1) {
                effectivePrice =  -1;
            } else if (store.getCashback_unit().equalsIgnoreCase("%")) {
                effectivePrice =  store.getPrice() - store.getPrice() * 0.01 * store.getCashback_value();
            } else {
                effectivePrice =  store.getPrice() - store.getCashback_value();
            }
        }
        return effectivePrice;
    }


    /**
     * Text for the price after cashback. With no usable unit (null, empty or the literal text
     * "null") or with zero cashback, the ready-made display price is returned unchanged. For "%",
     * price 80 and cashback 25 give 80 - 0.8 * 25 = 60, formatted in the parsed locale; for any
     * other unit, 80 and 100 give -20. A result of zero or below becomes an empty string instead
     * of a formatted amount.
     */
    private String formatDiscountedPrice(Context context, float price, String price_display, String unit, float cashback, String currency_locale) {
        float discounted = 0.0f;
        if (unit != null && !unit.equalsIgnoreCase("null") && !unit.equalsIgnoreCase("") && cashback != 0.0f) {
            if (unit.equalsIgnoreCase("%")) {
                discounted = price - ((price / 100.0f) * cashback);
                if (discounted > 0.0f) {
                    return  "" + NumberFormat.getCurrencyInstance(AppUtils.parseLocale(currency_locale)).format(discounted);
                }
                return  "";
            }
            discounted = price - cashback;
            if (discounted > 0.0f) {
                return  "" + NumberFormat.getCurrencyInstance(AppUtils.parseLocale(currency_locale)).format(discounted);
            }
            return "";
        }
        return  "" + price_display;
    }


    /**
     * Lowest and highest effective store price as "min - max" in the given locale. For stores at
     * 20, 15 and 30 the result is the formatted 15 and 30. -1 marks min as not set yet, so a store
     * whose effective price is the -1 error value is left out. The product's store list must not
     * be null.
     */
    public static String formatPriceRange(Context context, Product product, Locale locale) {
        double minPrice = -1;
        double maxPrice = -1;

        for (int i=0; i<product.getStores().size();i++){
            if (getStoreEffectivePrice(product,i) == -1) {
                continue;
            }
            if (getStoreEffectivePrice(product,i)<=minPrice || minPrice == -1){
                minPrice = getStoreEffectivePrice(product,i);
            }
            if (getStoreEffectivePrice(product,i)>=maxPrice){
                maxPrice = getStoreEffectivePrice(product,i);
            }
        }



        return NumberFormat.getCurrencyInstance(locale).format(minPrice) + " - "  + NumberFormat.getCurrencyInstance(locale).format(maxPrice);
    }

    /**
     * Cashback label for a row. A missing unit (null, empty or "null") or zero cashback gives the
     * localized no_cashback string. A "%" unit prints the float as Java writes it, so 5 gives
     * "+5.0%". Any other unit prints "+" followed by the amount formatted as currency in the
     * response's locale.
     */
    public static String formatCashbackLabel(Context context, String currency_locale, float cashback, String unit) {

        if (unit == null || unit.equalsIgnoreCase("null") || unit.equalsIgnoreCase("") || cashback == 0.0f) {
            return "" + context.getApplicationContext().getResources().getString(R.string.no_cashback);
        } else if (unit.equalsIgnoreCase("%")) {

            return  "+" + Float.toString(cashback) + unit;
        } else {
            return  "+" + NumberFormat.getCurrencyInstance(AppUtils.parseLocale(currency_locale)).format(cashback);
        }
    }

    /**
     * Returns the value, or an empty string when it is null or empty; used for the shipping price
     * text.
     */
    private String textOrEmpty(String value) {
        if (value == null) {
            return "";
        }
        if (value == null || value.length() <= 0) {
            return "";
        }
        return value;
    }


    /**
     * Only the first store's redirection link is used. Its resolved result goes to
     * ProductActionCallback together with deepLink. Nothing happens when the product, store list,
     * first store or link is missing.
     */
    void openRedirectLink(Context ctx, final Product product, String deepLink) {

        if (product!=null && product.getStores()!=null && product.getStores().size()>0 &&
                    product.getStores().get(0)!=null && product.getStores().get(0).getRedirection_link()!=null){
            String url = product.getStores().get(0).getRedirection_link();

            LinkShortener.shorten(url, new ProductActionCallback(this,ctx,product,deepLink));

        }
    }



























    /**
     * True when every store uses the same cashback unit, compared case-insensitively between
     * neighbours; one store or none counts as true. With two or more stores, any null unit gives
     * false, whether it sits in the earlier store of a pair or in the later one, where
     * equalsIgnoreCase(null) is false. For units "%", "%" and "" the check fails at the third
     * store. The store list must not be null.
     */
    private boolean hasSameCashbackUnit(Product product) {

        if (product.getStores().size()<2){
            return true;
        }
        for (int i=1;i<product.getStores().size();i++){
            if (product.getStores().get(i-1).getCashback_unit()!=null && product.getStores().get(i-1).getCashback_unit()!=null) {
                if (!product.getStores().get(i-1).getCashback_unit().equalsIgnoreCase(product.getStores().get(i).getCashback_unit())){
                    return false;
                }
            }else {
                return false;
            }
        }
        return true;
    }

    /**
     * Cashback text for a compare row. When all units match, it prints the lowest and highest
     * value as a range; otherwise it lists the top amount and the top percentage on separate
     * lines.
     */
    private String buildCashbackRange(Context context, Product product, Locale locale) {
        double max = -1.0d;
        if (hasSameCashbackUnit(product)) {
            // -1 marks min as not set, so the first store always sets it.
            double min = -1.0d;
            double sameUnitMax = -1.0d;
            for (int i = 0; i < product.getStores().size(); i++) {
                if (product.getStores().get(i).getCashback_value() <= min || min == -1.0d) {
                    min = product.getStores().get(i).getCashback_value();
                }
                if (product.getStores().get(i).getCashback_value() >= sameUnitMax) {
                    sameUnitMax = product.getStores().get(i).getCashback_value();
                }
            }
            // Reached only from compare rows, which have at least two stores, so a matching unit
            // here is non-null. Values 2 and 5 with "%" print "2.0% - 5.0%" through
            // Double.toString.
            if (product.getStores().get(0).getCashback_unit().equalsIgnoreCase("%")) {
                return Double.toString(min) + "% - " + Double.toString(sameUnitMax) + "%";
            }
            return NumberFormat.getCurrencyInstance(locale).format(min) + " - " + NumberFormat.getCurrencyInstance(locale).format(sameUnitMax);
        }
        // Mixed units: the highest percentage goes to maxPer, the highest amount to max, and a
        // store with a null or empty unit sets someMissing. For stores at 3%, 4 and 5 in amounts,
        // the result is the cashback_up_to text with the formatted 5, a line break, then
        // cashback_up_to with 3.0%.
        double maxPer = -1.0d;
        boolean someMissing = false;
        for (int i = 0; i < product.getStores().size(); i++) {
            if (product.getStores().get(i).getCashback_unit() == null || product.getStores().get(i).getCashback_unit().length() < 1) {
                someMissing = true;
            } else if (product.getStores().get(i).getCashback_unit().equalsIgnoreCase("%")) {
                if (product.getStores().get(i).getCashback_value() >= maxPer) {
                    maxPer = product.getStores().get(i).getCashback_value();
                }
            } else if (product.getStores().get(i).getCashback_value() >= max) {
                max = product.getStores().get(i).getCashback_value();
            }
        }
        String range = "";
        // Only positive maxima are printed, so a top value of 0 is left out of the text.
        if (max > 0.0d) {
            range = (("" + context.getApplicationContext().getString(R.string.cashback_up_to) + " ") + NumberFormat.getCurrencyInstance(locale).format(max));
        }
        if (maxPer > 0.0d) {
            if (max > 0.0d) {
                range = range + "\n";
            }
            range = (range + context.getApplicationContext().getString(R.string.cashback_up_to) + " ") + Double.toString(maxPer) + "%";
        }
        // When some stores lack a unit and no store with a unit set either maximum, the
        // no_cashback string is appended.
        if ((someMissing && max == -1.0d) && maxPer == -1.0d) {
            if (maxPer > 0.0d) {
                range = range + "\n";
            }
            return range + context.getApplicationContext().getString(R.string.no_cashback);
        }
        return range;
    }




    @Override
    public int getItemCount() {
        // A missing or empty product list still reports one row so the no_products placeholder can
        // appear.
        if (searchResponse != null && searchResponse.getProducts() != null && searchResponse.getProducts().size() >= 1) {
            return searchResponse.getProducts().size();
        }
        return 1;
    }





    /**
     * 3 is the placeholder, 1 is fewer than two stores (or no store list) and 2 is compare.
     * onCreateViewHolder relies on these same numbers.
     */
    @Override
    public int getItemViewType(int i) {
        if (searchResponse == null || searchResponse.getProducts() == null || searchResponse.getProducts().size() < 1) {
            return 3;
        }
        if (searchResponse.getProducts().get(i).getStores() == null || searchResponse.getProducts().get(i).getStores().size() < 2) {
            return 1;
        }
        return 2;
    }




    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        // Rows are bound only when the product exists and has at least one store; the placeholder
        // row and products with no stores stay as inflated.
        if (searchResponse != null &&
                searchResponse.getProducts() != null &&
                searchResponse.getProducts().size() >= 1 &&
                searchResponse.getProducts().get(i) != null &&
                searchResponse.getProducts().get(i).getStores() != null &&
                searchResponse.getProducts().get(i).getStores().size() >= 1)
        {
            // Exactly one store matches view type 1, so the holder is a SingleViewHolder; two or
            // more stores match type 2 and a CompareViewHolder.
            if (searchResponse.getProducts().get(i).getStores().size()  == 1) {
                SingleViewHolder holder = (SingleViewHolder) viewHolder;

                // For this particular logo file, show the store name instead of the logo image
                if (searchResponse.getProducts().get(i).getStores().get(0).getStore_logo()!=null &&
                        searchResponse.getProducts().get(i).getStores().get(0).getStore_logo().contains("cmsfiles_") &&
                        searchResponse.getProducts().get(i).getStores().get(0).getStore_logo().contains("b76183f3fa6b96.png")){

                    // INVISIBLE rather than GONE keeps the logo's space in the layout while the
                    // store name shows in its place.
                    holder.getShopLogo().setVisibility(View.INVISIBLE);
                    holder.getShopNameView().setVisibility(View.VISIBLE);
                    holder.getShopNameView().setText(searchResponse.getProducts().get(i).getStores().get(0).getStore_name());

                }else {

                    holder.getShopNameView().setVisibility(View.INVISIBLE);
                    holder.getShopLogo().setVisibility(View.VISIBLE);

                    // No progress bar is passed for the shop logo; the row's loading bar belongs
                    // to the product image below.
                    UrlImageViewHelper.showImageWithProgress(holder.getShopLogo(), searchResponse.getProducts().get(i).getStores().get(0).getStore_logo(), context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96), null);

                }

                holder.getLoadingBar().setVisibility(View.VISIBLE);
                UrlImageViewHelper.showImageWithProgress(holder.getProductImage(), searchResponse.getProducts().get(i).getImage(), context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96), holder.getLoadingBar());
                holder.getNameView().setText(searchResponse.getProducts().get(i).getName());
                // The store's plain price is formatted with the response's currency locale and
                // struck through; the flag is OR-ed in so other paint flags stay set.
                holder.getPriceView().setText(NumberFormat.getCurrencyInstance(AppUtils.parseLocale(searchResponse.getCurrency_locale())).format(searchResponse.getProducts().get(i).getStores().get(0).getPrice()));
                holder.getPriceView().setPaintFlags(holder.getPriceView().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // The price after cashback and the cashback label both read the first and only
                // store.
                holder.getYourPriceView().setText(formatDiscountedPrice(context, searchResponse.getProducts().get(i).getStores().get(0).getPrice(), searchResponse.getProducts().get(i).getStores().get(0).getDisplay_price(), searchResponse.getProducts().get(i).getStores().get(0).getCashback_unit(), searchResponse.getProducts().get(i).getStores().get(0).getCashback_value(), searchResponse.getCurrency_locale()));
                holder.getCashbackView().setText(formatCashbackLabel(context, searchResponse.getCurrency_locale(), searchResponse.getProducts().get(i).getStores().get(0).getCashback_value(), searchResponse.getProducts().get(i).getStores().get(0).getCashback_unit()));

                // Listeners hold the adapter and this position and are replaced on each bind, so a
                // recycled row acts on its new product.
                holder.getShopButton().setOnClickListener(new StoreRedirectClickListener(this,i));
                holder.getShippingPriceView().setText(textOrEmpty(searchResponse.getProducts().get(i).getStores().get(0).getDisplay_shipping_price()));
                holder.getShareButton().setOnClickListener(new DeepLinkClickListener(this, i));

            } else {
                CompareViewHolder compareHolder = (CompareViewHolder) viewHolder;
                compareHolder.getLoadingBar().setVisibility(View.VISIBLE);
                UrlImageViewHelper.showImageWithProgress(compareHolder.getProductImage(), searchResponse.getProducts().get(i).getImage(), context.getResources().getDrawable(R.drawable.default_transparent_image_96_x_96), compareHolder.getLoadingBar());
                compareHolder.getNameView().setText(searchResponse.getProducts().get(i).getName());
                // Shop count text, such as "3 " followed by the localized shops_found string.
                compareHolder.getShopCountView().setText(Integer.toString(searchResponse.getProducts().get(i).getStores().size()) + " " + context.getApplicationContext().getResources().getString(R.string.shops_found));
                // The price range skips stores whose effective price is -1; the cashback range
                // comes from buildCashbackRange with the same parsed locale.
                compareHolder.getPriceView().setText(formatPriceRange(context, searchResponse.getProducts().get(i), AppUtils.parseLocale(searchResponse.getCurrency_locale())));
                compareHolder.getCashbackView().setText(buildCashbackRange(context, searchResponse.getProducts().get(i), AppUtils.parseLocale(searchResponse.getCurrency_locale())));
                compareHolder.getCompareButton().setOnClickListener(new CompareClickListener(this, i));
            }
        }

    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The no_products placeholder is also wrapped in a CompareViewHolder, and an unknown view
        // type returns null.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_item_single_new, viewGroup, false);
            return new SingleViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_item_compare_new, viewGroup, false);
            return new CompareViewHolder(view);
        } else if (viewType != 3) {
            return null;
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.no_products, viewGroup, false);
            return new CompareViewHolder(view);
        }
    }


    /**
     * Holds the child views of a single-store row, looked up once at inflation; shopNameView
     * stands in for the logo when onBindViewHolder hides it.
     */
    public class SingleViewHolder extends RecyclerView.ViewHolder {

        private final Button shopButton;
        private final ImageView shopLogo;
        private final ImageView productImage;
        private final TextView productNameView;
        private final TextView productPriceView;
        private final TextView yourPriceView;
        private final ProgressBar loadingBar;
        private final TextView cashbackView;
        private final ImageButton shareButton;
        private final TextView shippingPriceView;
        private final TextView shopNameView;

        public SingleViewHolder(View itemView) {
            super(itemView);
            shopLogo = itemView.findViewById(R.id.shop_logo);
            shopButton = itemView.findViewById(R.id.button_shop);
            productImage = itemView.findViewById(R.id.product_image);
            productNameView = itemView.findViewById(R.id.product_name);
            productPriceView = itemView.findViewById(R.id.product_price);
            yourPriceView = itemView.findViewById(R.id.product_your_price);
            cashbackView = itemView.findViewById(R.id.product_cashback);
            shareButton = itemView.findViewById(R.id.image_button_share);
            loadingBar = itemView.findViewById(R.id.loading_progressbar);
            shippingPriceView = itemView.findViewById(R.id.shipping_price);
            shopNameView = itemView.findViewById(R.id.shop_name_id);

        }





        public TextView getCashbackView() {
            return cashbackView;
        }

        public ImageView getProductImage() {
            return productImage;
        }

        public TextView getNameView() {
            return productNameView;
        }

        public TextView getPriceView() {
            return productPriceView;
        }

        public TextView getYourPriceView() {
            return yourPriceView;
        }

        public ProgressBar getLoadingBar() {
            return loadingBar;
        }

        public ImageButton getShareButton() {
            return shareButton;
        }

        public TextView getShippingPriceView() {
            return shippingPriceView;
        }

        public ImageView getShopLogo() {
            return shopLogo;
        }

        public TextView getShopNameView() {
            return shopNameView;
        }

        public Button getShopButton() {
            return shopButton;
        }
    }



    /**
     * Holds the child views of a compare row, looked up once at inflation; the placeholder row
     * uses this class too but onBindViewHolder leaves it unfilled.
     */
    public class CompareViewHolder extends RecyclerView.ViewHolder {
        private final Button compareButton;
        private final TextView shopCountView;
        private final ImageView productImage;
        private final TextView productNameView;
        private final TextView productPriceView;
        private final ProgressBar loadingBar;
        private final TextView cashbackView;

        public CompareViewHolder(View itemView) {
            super(itemView);
            shopCountView = itemView.findViewById(R.id.compare_number_of_shops);
            compareButton = itemView.findViewById(R.id.compare_button_compare);
            productImage = itemView.findViewById(R.id.compare_product_image);
            productNameView = itemView.findViewById(R.id.compare_product_name);
            productPriceView = itemView.findViewById(R.id.compare_product_price);
            loadingBar = itemView.findViewById(R.id.compare_loading_progressbar);
            cashbackView = itemView.findViewById(R.id.compare_product_cashback);
        }

        public Button getCompareButton() {
            return compareButton;
        }

        public TextView getCashbackView() {
            return cashbackView;
        }

        public TextView getPriceView() {
            return productPriceView;
        }

        public ImageView getProductImage() {
            return productImage;
        }

        public TextView getNameView() {
            return productNameView;
        }

        public ProgressBar getLoadingBar() {
            return loadingBar;
        }

        public TextView getShopCountView() {
            return shopCountView;
        }

    }
}
