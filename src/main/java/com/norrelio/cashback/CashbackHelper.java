/*
 * Static helpers for the cashback screens. They search, filter, label and reorder the merchants
 * and categories of a CashbackResponseMessage, and they open the share, requirements and
 * account-data dialogs. The list helpers sort or return the caller's own lists in place;
 * getFavouriteMerchants and copyMerchants build new lists. addAllCategory also sets each
 * merchant's relevance, which sortMerchantsByRelevance later sorts by. Favourite membership is
 * read from the application-wide MyApplication.favouriteIds set. setFavourite starts a
 * FavoriteTask to add or remove an id.
 */
package com.norrelio.cashback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.data.CashbackCategory;
import com.norrelio.data.Favourites;
import com.norrelio.data.Product;
import com.norrelio.FavoriteAction;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.messages.AccountResponseMessage;
import com.norrelio.messages.CashbackResponseMessage;
import com.norrelio.messages.Merchant;
import com.norrelio.messages.PayoutDetailsResponseMessage;
import com.norrelio.overview.ShareDialog;
import com.norrelio.task.FavoriteTask;
import country.picker.core.dialog.CountryPicker;
import country.picker.core.model.Country;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only static members are declared, so the class is used without an instance; the one field,
 * sendCountry, is process-wide state shared by both account dialogs.
 */
@SuppressWarnings("unchecked")
public class CashbackHelper {
	
	/**
	 * This is shared by both account dialogs. Each dialog resets it when opened. It becomes true
	 * once that dialog filled the country field from the device locale instead of from stored
	 * data, or once a country was picked; the form then sends the country.
	 */
	static boolean sendCountry;
	
	/**
	 * The running maximum starts at 0, so an empty rate list or one whose values are all at most 0
	 * yields 0; rates valued 2.5, 7 and 3 yield 7.
	 */
	public static float getMaxRateValue(Merchant merchant) {
		float maxrate = 0;
		for (int i = 0; i < merchant.getRates().size(); i++) {
			if(merchant.getRates().get(i).getValue() > maxrate) {
				maxrate = merchant.getRates().get(i).getValue();
			}
		}
		return maxrate;
	}
	
	public static Merchant findMerchantByName(CashbackResponseMessage cashbackResponseMessage, String name) {
		// The key form is turned back into a display name before comparing, so toKey and this
		// lookup round-trip: a shop named "Foo-Bar Shop" has key "foo_bar-shop", which fromKey
		// turns into "foo-bar shop" and equalsIgnoreCase matches.
		name = CashbackHelper.fromKey(name);
		if(cashbackResponseMessage != null && cashbackResponseMessage.getMerchants() != null) {
			// The first merchant whose name matches wins; null comes back when none match or when
			// the message or its merchant list is null.
			for (int i = 0; i < cashbackResponseMessage.getMerchants().size() ; i++) {
				if(cashbackResponseMessage.getMerchants().get(i).getName().equalsIgnoreCase(name)) {
					return cashbackResponseMessage.getMerchants().get(i);
				}
			}
		}
		return null;
	}
	
	public static Merchant findMerchantById(CashbackResponseMessage cashbackResponseMessage, int id) {
		if(cashbackResponseMessage != null && cashbackResponseMessage.getMerchants() != null) {
			// Linear scan returning the first merchant with the given id, or null when there is
			// none or no merchant list.
			for (int i = 0; i < cashbackResponseMessage.getMerchants().size() ; i++) {
				if(cashbackResponseMessage.getMerchants().get(i).getId() == id) {
					return cashbackResponseMessage.getMerchants().get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Categories are gathered in first-seen order across merchants and de-duplicated by exact key,
	 * so the first merchant's instance of each key is the one kept.
	 */
	public static ArrayList<CashbackCategory> getUniqueCategories(CashbackResponseMessage cashbackResponseMessage) {
		ArrayList<CashbackCategory> categoryResponseMessages= new ArrayList<CashbackCategory>();

		// A null message gives null, not an empty list, and so does a result with no categories,
		// so callers must handle null.
		if(cashbackResponseMessage == null) {
			return null;
		}
		
		if(cashbackResponseMessage!=null && cashbackResponseMessage.getMerchants()!=null) {
			for (int i = 0; i < cashbackResponseMessage.getMerchants().size(); i++) {
				for (int j = 0; j < cashbackResponseMessage.getMerchants().get(i).getCategories().size(); j++) {
					// The key test is case-sensitive, so "Books" and "books" both stay in the
					// result.
					if(!containsCategoryKey(cashbackResponseMessage.getMerchants().get(i).getCategories().get(j).getKey(), categoryResponseMessages)) {
						categoryResponseMessages.add(cashbackResponseMessage.getMerchants().get(i).getCategories().get(j));
					}
				}
			}
		}
		
		if (categoryResponseMessages.size() < 1) {
			return null;
		}
		
		return categoryResponseMessages;
	}

		/**
		 * A new "all" category is put at index 0 of every merchant, so getMerchantsByCategory with
		 * key "all" returns each merchant once, and getUniqueCategories lists "all" only once
		 * because it de-duplicates by key. Calling this twice prepends a second "all" to each
		 * merchant.
		 */
		public static CashbackResponseMessage addAllCategory(Context context, CashbackResponseMessage cashbackResponseMessage) {
			if(cashbackResponseMessage!=null && cashbackResponseMessage.getMerchants()!=null) {
				for (int j = 0; j < cashbackResponseMessage.getMerchants().size(); j++) {
					CashbackCategory cashbackCategory = new CashbackCategory();
					cashbackCategory.setKey("all");
					cashbackCategory.setName(context.getResources().getString(R.string.category_all));
					cashbackResponseMessage.getMerchants().get(j).getCategories().add(0, cashbackCategory);
					// Relevance becomes the merchant's position in the response, so
					// sortMerchantsByRelevance can later restore this original order after other
					// sorts.
					cashbackResponseMessage.getMerchants().get(j).setRelevance(j);
				}
			}
			return cashbackResponseMessage;
		}
	 
	/**
	 * The match is exact and case-sensitive, unlike getMerchantsByCategory, which ignores case.
	 */
	public static boolean containsCategoryKey(String key, ArrayList<CashbackCategory> categoryResponseMessages) {
		for (CashbackCategory s : categoryResponseMessages) {
			if(s.getKey().equals(key)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * A merchant is added once per matching category, so two categories whose keys match ignoring
	 * case add it twice; the message and its merchant list must be non-null.
	 */
	public static ArrayList<Merchant> getMerchantsByCategory(CashbackResponseMessage cashbackResponseMessage, String key) {
		ArrayList<Merchant> shops= new ArrayList<>();
		for (int i = 0; i < cashbackResponseMessage.getMerchants().size(); i++) {
			for (int j = 0; j < cashbackResponseMessage.getMerchants().get(i).getCategories().size(); j++) {
				if(cashbackResponseMessage.getMerchants().get(i).getCategories().get(j).getKey().equalsIgnoreCase(key)) {
					shops.add(cashbackResponseMessage.getMerchants().get(i));
				}
			}
		}
		return shops;
	}
	
	/**
	 * The first rate with the strictly largest value is chosen, and the label shows that rate's
	 * name rather than its number.
	 */
	public static String getCashbackLabel(Context context, Merchant merchant, boolean hideUpTo, boolean showCashbackSuffix) {
		float maxRate = -1;
		int maxRateNumber = -1;
		for (int i = 0; i < merchant.getRates().size(); i++) {
			if(merchant.getRates().get(i).getValue() > maxRate) {
				maxRate = merchant.getRates().get(i).getValue();
				maxRateNumber = i;
			}
		}
		
		String label = "";

		// An empty string comes back when there are no rates or the best value is 0 or less. With
		// rates named "5%" (5) and "10%" (10), hideUpTo false and the suffix on, the result is the
		// up-to text, a space, "10%", a space and the cashback text.
		if (maxRate != -1 && maxRateNumber != -1 && maxRate > 0) {
			if(!hideUpTo) {
				label = label.concat(context.getString(R.string.cashback_up_to) + " ");
			}
			
			label = label.concat(merchant.getRates().get(maxRateNumber).getName());
			if(showCashbackSuffix) {
				label = label.concat(" " + context.getString(R.string.cashback));
			}
		}
		
		return label;
	}

	// comma separated category names, skipping "all"; a missing name falls back to the key
	public static String getCategoriesText(Merchant merchant) {
		String categories = "";
		for (int i = 0; i < merchant.getCategories().size(); i++) {
			if(merchant.getCategories().get(i).getKey().equals("all")) {
				continue;
			}
			String name = merchant.getCategories().get(i).getName();
			String entry;
			// An entry gets a leading space unless it is at index 0 or follows an "all" entry.
			// With "all" first, as addAllCategory leaves it, the categories all, Books, Toys give
			// "Books, Toys".
			if(i > 0 && !merchant.getCategories().get(i - 1).getKey().equals("all")) {
				if(name != null && name.length() > 0) {
					entry = " " + name;
				} else {
					entry = " " + merchant.getCategories().get(i).getKey();
				}
			} else if(name != null && name.length() > 0) {
				entry = name;
			} else {
				entry = merchant.getCategories().get(i).getKey();
			}
			categories = categories.concat(entry);
			// A comma follows every kept entry except the one at the list's last index.
			if(i < merchant.getCategories().size() - 1) {
				categories = categories.concat(",");
			}
		}
		return categories;
	}

	/**
	 * Lower-cases, then turns dashes into underscores before spaces into dashes, so original
	 * dashes stay distinguishable: "Foo-Bar Shop" becomes "foo_bar-shop".
	 */
	public static String toKey(String text) {
		return text.toLowerCase().replaceAll("-", "_").replaceAll(" ", "-");
	}

	/**
	 * Inverse of toKey up to letter case. Dashes must become spaces before underscores become
	 * dashes; in the other order, the dashes restored from underscores would also turn into
	 * spaces.
	 */
	private static String fromKey(String text) {
		return text.replaceAll("-", " ").replaceAll("_", "-");
	}

	/**
	 * true starts an add task and false a remove task, each with its own callback bound to the
	 * activity; the task is started with execute() and its outcome reaches only that callback.
	 */
	public static void setFavourite(Activity activity, int advertiser_id, boolean action) {
		if(action) {
			FavoriteTask task = new FavoriteTask(activity, advertiser_id, FavoriteAction.ADD_FAVORITE, new FavoriteAddedCallback(activity));
	        task.execute();
		} else {
			FavoriteTask task = new FavoriteTask(activity, advertiser_id, FavoriteAction.REMOVE_FAVORITE, new FavoriteRemovedCallback(activity));
	        task.execute();
		}
		
	}

	/**
	 * Membership comes from the shared MyApplication.favouriteIds set. The context is not
	 * consulted.
	 */
	public static boolean isFavourite(Context context, int advertiserId) {
		if(MyApplication.favouriteIds.contains(advertiserId)) {
			return true;
		}

		return false;
	}
	
	/**
	 * The returned Favourites is built over MyApplication.favouriteIds at the time of the call.
	 */
	public static Favourites getFavourites(Context context) {
		Favourites favourites = new Favourites();
		favourites.setFavourites(MyApplication.favouriteIds);
		return favourites;
	}
	
	/**
	 * Sorts the product's store list in place with StorePriceComparator and returns the same
	 * product object.
	 */
	public static Product sortStores(Product product) {
		Collections.sort(product.getStores(), new StorePriceComparator());
		return product;
	}

	/**
	 * An empty list, never null, comes back when there is no response or merchant list; matches
	 * keep the response order.
	 */
	public static ArrayList<Merchant> getFavouriteMerchants(Context context, CashbackResponseMessage cashbackResponseMessage) {
		ArrayList<Merchant> merchants = new ArrayList<>();
		if(cashbackResponseMessage == null 
				|| cashbackResponseMessage.getMerchants() == null) {
			return merchants;
		}
		
		Favourites favourites = getFavourites(context);
		for (int i = 0; i < cashbackResponseMessage.getMerchants().size(); i++) {
			if(favourites.getFavourites().contains(cashbackResponseMessage.getMerchants().get(i).getId())) {
				merchants.add(cashbackResponseMessage.getMerchants().get(i));
			}
		}//end loop over merchant list
		
		return merchants;
	}

	/**
	 * The context must be an AppCompatActivity because the dialog is shown through its support
	 * fragment manager; any other context fails the cast with ClassCastException.
	 */
	public static void showShareShopDialog(Context context, Merchant merchant, String inviteCode, String deepLink, String shortLink) {
		ShareDialog shareDialog = new ShareDialog(merchant, inviteCode, "share_shop", null, deepLink, shortLink);
		shareDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "dialog_recommend_merchant");
	}

	/**
	 * Same dialog and fragment tag as the shop share, but with no merchant or invite code and the
	 * product passed instead.
	 */
	public static void showShareProductDialog(Context context, Product product, String deepLink, String shortLink) {
		ShareDialog shareDialog = new ShareDialog(null, null, "share_product", product, deepLink, shortLink);
		shareDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "dialog_recommend_merchant");
	}
	
	/**
	 * Returns null for merchants not flagged as cashback and for null or empty rate lists;
	 * otherwise it returns the type of the first rate with the largest value.
	 */
	public static String getCashbackType(Merchant merchant) {
		String type = null;
		if(!merchant.is_cashback()) {
			return type;
		}
		
		if(merchant.getRates() != null && merchant.getRates().size() >= 1) {
			// Unlike getCashbackLabel, the search starts at value 0 and index 0, so when every
			// rate is 0 or less the first rate's type is returned.
			float maxrate = 0;
			int maxrate_id = 0;
			for (int i = 0; i < merchant.getRates().size(); i++) {
				if(merchant.getRates().get(i).getValue() > maxrate) {
					maxrate = merchant.getRates().get(i).getValue();
					maxrate_id = i;
				}
			}
			type = merchant.getRates().get(maxrate_id).getType();
		} else {
			type = null;
		}
		
		return type;
		
		
	}
	
	/**
	 * True only for the exact, case-sensitive type "percent"; the context is not used.
	 */
	public static boolean isPercentCashback(Context context, Merchant merchant) {
		String type = CashbackHelper.getCashbackType(merchant);
		
		if(type != null && type.equals("percent")) {
			return true;
		} else {
			return false;
		}
	}

	public static void showRequirementsDialog(Context context, Merchant merchant, String affiliateLink) {
		// Nothing is shown without requirement HTML or without a non-empty affiliate link, because
		// the dialog's only button acts on that link.
		if(merchant.getLocale().getSuccess_requirements() == null 
				|| affiliateLink == null || affiliateLink.length() < 1) {
			return;
		}
		
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(context.getResources().getString(R.string.cashback_requirements_title));

        alertDialog.getWindow().setBackgroundDrawableResource(R.color.white);
		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));


		WebView webView = new WebView(context);
		webView.setBackgroundColor(context.getResources().getColor(R.color.white));
		webView.getSettings().setJavaScriptEnabled(true);
		// The HTML string is loaded directly with no base URL, as UTF-8 text/html.
		webView.loadDataWithBaseURL(null, merchant.getLocale().getSuccess_requirements(), "text/html", "utf-8", null);
		relativeLayout.addView(webView);

		// The cast holds only because addView ran first: RelativeLayout fills in default
		// RelativeLayout.LayoutParams for a child added without any, and before that
		// getLayoutParams would return null.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
		// Margins are 20dp left and right and 10dp top and bottom, converted to pixels for this
		// context.
		layoutParams.setMargins(AppUtils.dpToPx(context, 20), AppUtils.dpToPx(context, 10), AppUtils.dpToPx(context, 20), AppUtils.dpToPx(context, 10));
		webView.setLayoutParams(layoutParams);
		
		alertDialog.setView(relativeLayout);
		
		alertDialog.setIcon(context.getResources().getDrawable(R.drawable.ic_launcher));
		
		// The positive button hands the affiliate link and context to
		// RequirementsDialogClickListener.
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.cashback_requirements_button), 
				new RequirementsDialogClickListener(affiliateLink, context));
		
		alertDialog.show();
	}

	/**
	 * Parses the "yyyy-MM-dd" pattern in the default time zone into a java.sql.Date; any failure,
	 * including null input, prints the stack trace and returns null.
	 */
	public static Date parseDate(String date) {
		try {
			return new Date(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The work is done by the CountryPicker library; this returns only the code of the Country its
	 * getCountry yields for the given selection.
	 */
	public static String selectCountry(Context context, String selected) {
		return CountryPicker.newInstance("Select Country").getCountry(context, selected).getCode();
	}
	
	/**
	 * This opens the same layout as showAccountDataDialog, but it fills fields from the payout
	 * details' account info and submits through PayoutAccountFormClickListener. The payout details must
	 * be non-null. Only its account info may be null.
	 */
	public static void showPayoutDetailsDialog(Context context, final PayoutDetailsResponseMessage payoutDetailsResponseMessage) {
		// The flag is static and shared with the other account dialog, so each opening must clear
		// what an earlier one left.
		sendCountry = false;
		final Dialog dialog = new Dialog(context);

		// Window features must be requested before setContentView, or Android throws when content
		// is already set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Resize mode shrinks the dialog when the keyboard opens, so lower fields stay reachable.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setContentView(R.layout.cashback_account_data_dialog);
		
		final Spinner spinner_title = dialog.findViewById(R.id.user_info_dialog_spinner_text_title);
		final EditText editText_username = dialog.findViewById(R.id.user_info_dialog_edit_text_username);
		final EditText editText_first_name = dialog.findViewById(R.id.user_info_dialog_edit_text_first_name);
		final EditText editText_last_name = dialog.findViewById(R.id.user_info_dialog_edit_text_last_name);
		final EditText editText_street = dialog.findViewById(R.id.user_info_dialog_edit_text_street);
		final EditText editText_house_number = dialog.findViewById(R.id.user_info_dialog_edit_text_house_number);
		final EditText editText_zipcode = dialog.findViewById(R.id.user_info_dialog_edit_text_post_code);
		final EditText editText_city = dialog.findViewById(R.id.user_info_dialog_edit_text_city);
		final EditText editText_country = dialog.findViewById(R.id.user_info_dialog_edit_text_country);
		final EditText editText_state = dialog.findViewById(R.id.user_info_dialog_edit_text_state);
		final EditText editText_email = dialog.findViewById(R.id.user_info_dialog_edit_text_email);
		final Button button_send = dialog.findViewById(R.id.user_info_dialog_button_store);
		final EditText editText_birthdate = dialog.findViewById(R.id.user_info_dialog_edit_text_birthdate);
		
		final Calendar myCalendar = Calendar.getInstance();
		// The Calendar starts at the current time and is shared with the date listener, which
		// keeps using it for the field.
		editText_birthdate.setOnClickListener(new DatePickerClickListener(myCalendar, editText_birthdate, context));
		editText_country.setOnClickListener(new AltCountryFieldClickListener(context, editText_country));
		button_send.setOnClickListener(new PayoutAccountFormClickListener(context, editText_first_name, editText_last_name, spinner_title,
				editText_street, editText_house_number, editText_zipcode, editText_city, editText_state,
				editText_country, editText_birthdate, editText_username, editText_email, dialog, payoutDetailsResponseMessage));
		
		// Spinner positions 0 and 1 are the ones the gender mapping below selects, so the order of
		// R.array.user_title_entries must match it.
		spinner_title.setAdapter(ArrayAdapter.createFromResource(context, R.array.user_title_entries, R.layout.cashback_account_custom_spinner));
		
		dialog.show();
		
		if(payoutDetailsResponseMessage.getAccountInfo() != null) {
			if(payoutDetailsResponseMessage.getAccountInfo().getEmail() != null && payoutDetailsResponseMessage.getAccountInfo().getEmail().length() > 0) {
				editText_email.setText(payoutDetailsResponseMessage.getAccountInfo().getEmail());
			}

			if(payoutDetailsResponseMessage.getAccountInfo().getFirst_name() != null && payoutDetailsResponseMessage.getAccountInfo().getFirst_name().length() > 0) {
				editText_first_name.setText(payoutDetailsResponseMessage.getAccountInfo().getFirst_name());
			}
			
			if(payoutDetailsResponseMessage.getAccountInfo().getLast_name() != null && payoutDetailsResponseMessage.getAccountInfo().getLast_name().length() > 0) {
				editText_last_name.setText(payoutDetailsResponseMessage.getAccountInfo().getLast_name());
			}
			
			if(payoutDetailsResponseMessage.getAccountInfo().getStreet() != null && payoutDetailsResponseMessage.getAccountInfo().getStreet().length() > 0) {
				editText_street.setText(payoutDetailsResponseMessage.getAccountInfo().getStreet());
			}

			if(payoutDetailsResponseMessage.getAccountInfo().getCity() != null && payoutDetailsResponseMessage.getAccountInfo().getCity().length() > 0) {
				editText_city.setText(payoutDetailsResponseMessage.getAccountInfo().getCity());
			}
			
			if(payoutDetailsResponseMessage.getAccountInfo().getHouse_number() != null && payoutDetailsResponseMessage.getAccountInfo().getHouse_number().length() > 0) {
				editText_house_number.setText(payoutDetailsResponseMessage.getAccountInfo().getHouse_number());
			}
			
			// The zip code needs at least two characters, unlike the other fields, which need one,
			// so a one-character zip code leaves the field as laid out.
			if(payoutDetailsResponseMessage.getAccountInfo().getZipcode() != null && payoutDetailsResponseMessage.getAccountInfo().getZipcode().length() > 1) {
				editText_zipcode.setText(payoutDetailsResponseMessage.getAccountInfo().getZipcode());
			}

			if(payoutDetailsResponseMessage.getAccountInfo().getState() != null && payoutDetailsResponseMessage.getAccountInfo().getState().length() > 0) {
				editText_state.setText(payoutDetailsResponseMessage.getAccountInfo().getState());
			}
			
			// The stored code is shown as a country name; a code not in the loaded list shows an
			// empty string.
			if(payoutDetailsResponseMessage.getAccountInfo().getCountry() != null && payoutDetailsResponseMessage.getAccountInfo().getCountry().length() > 0) {
				editText_country.setText(getCountryName(payoutDetailsResponseMessage.getAccountInfo().getCountry()));
			} else {
				// A missing stored country falls back to the device locale's country and marks the
				// country for sending.
				editText_country.setText(getCountryName(Locale.getDefault().getCountry()));
				sendCountry = true;
			}
			
			if (payoutDetailsResponseMessage.getAccountInfo().getBirth_date() != null && payoutDetailsResponseMessage.getAccountInfo().getBirth_date().length() > 0) {
				editText_birthdate.setText(payoutDetailsResponseMessage.getAccountInfo().getBirth_date());
			}

			if(payoutDetailsResponseMessage.getAccountInfo().getUsername() != null && payoutDetailsResponseMessage.getAccountInfo().getUsername().length() > 0) {
				editText_username.setText(payoutDetailsResponseMessage.getAccountInfo().getUsername());
			}
			
			if (payoutDetailsResponseMessage.getAccountInfo().getGender() != null && payoutDetailsResponseMessage.getAccountInfo().getGender().length() > 0) {
				// The comparison is case-insensitive; "m" and any unknown value select position 0,
				// and "f" selects position 1.
				switch (payoutDetailsResponseMessage.getAccountInfo().getGender().toLowerCase()) {
				case "m":
					spinner_title.setSelection(0);
					break;
				case "f":
					spinner_title.setSelection(1);
					break;
				default:
					spinner_title.setSelection(0);
					break;
				}
			}
		} else {
			// Without account info, only the locale country and the logged-in username, when
			// ApiClient has one, are filled in.
			editText_country.setText(getCountryName(Locale.getDefault().getCountry()));
			sendCountry = true;
			if(ApiClient.getUsername() != null) {
				editText_username.setText(ApiClient.getUsername());
			}
		}
		
	}

	/**
	 * Stored values fill the fields after show(). Empty or null values leave the layout's own text
	 * unchanged. A null accountResponseMessage is allowed and falls back to locale and login
	 * username.
	 */
	public static void showAccountDataDialog(final Context context, Merchant merchant, final AccountResponseMessage accountResponseMessage, String offerUrl, final OffersScreen offersScreen) {
		sendCountry = false;
		
		final Dialog dialog = new Dialog(context);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		dialog.setContentView(R.layout.cashback_account_data_dialog);
		
		final Spinner spinner_title = dialog.findViewById(R.id.user_info_dialog_spinner_text_title);
		final EditText editText_username = dialog.findViewById(R.id.user_info_dialog_edit_text_username);
		final EditText editText_first_name = dialog.findViewById(R.id.user_info_dialog_edit_text_first_name);
		final EditText editText_last_name = dialog.findViewById(R.id.user_info_dialog_edit_text_last_name);
		final EditText editText_street = dialog.findViewById(R.id.user_info_dialog_edit_text_street);
		final EditText editText_house_number = dialog.findViewById(R.id.user_info_dialog_edit_text_house_number);
		final EditText editText_zipcode = dialog.findViewById(R.id.user_info_dialog_edit_text_post_code);
		final EditText editText_city = dialog.findViewById(R.id.user_info_dialog_edit_text_city);
		final EditText editText_country = dialog.findViewById(R.id.user_info_dialog_edit_text_country);
		final EditText editText_state = dialog.findViewById(R.id.user_info_dialog_edit_text_state);
		final EditText editText_email = dialog.findViewById(R.id.user_info_dialog_edit_text_email);
		final Button button_send = dialog.findViewById(R.id.user_info_dialog_button_store);
		final EditText editText_birthdate = dialog.findViewById(R.id.user_info_dialog_edit_text_birthdate);
		
		final Calendar myCalendar = Calendar.getInstance();
		// These listeners differ from the payout dialog's DatePickerClickListener and
		// AltCountryFieldClickListener; the form listener also gets the merchant, offer URL and
		// offers screen.
		editText_birthdate.setOnClickListener(new BirthDatePickerClickListener(myCalendar, editText_birthdate, context));
		editText_country.setOnClickListener(new CountryFieldClickListener(context, editText_country));
		button_send.setOnClickListener(new AccountFormClickListener(context, editText_first_name, editText_last_name, spinner_title,
				editText_street, editText_house_number, editText_zipcode, editText_city, editText_state,
				editText_country, editText_birthdate, editText_username, editText_email, dialog, merchant, offerUrl, offersScreen));
		
		spinner_title.setAdapter(ArrayAdapter.createFromResource(context, R.array.user_title_entries, R.layout.cashback_account_custom_spinner));
		
		dialog.show();
		
		if(accountResponseMessage != null) {
			if(accountResponseMessage.getEmail() != null && accountResponseMessage.getEmail().length() > 0) {
				editText_email.setText(accountResponseMessage.getEmail());
			}

			if(accountResponseMessage.getFirst_name() != null && accountResponseMessage.getFirst_name().length() > 0) {
				editText_first_name.setText(accountResponseMessage.getFirst_name());
			}

			if(accountResponseMessage.getLast_name() != null && accountResponseMessage.getLast_name().length() > 0) {
				editText_last_name.setText(accountResponseMessage.getLast_name());
			}

			if(accountResponseMessage.getStreet() != null && accountResponseMessage.getStreet().length() > 0) {
				editText_street.setText(accountResponseMessage.getStreet());
			}

			if(accountResponseMessage.getCity() != null && accountResponseMessage.getCity().length() > 0) {
				editText_city.setText(accountResponseMessage.getCity());
			}

			if(accountResponseMessage.getHouse_number() != null && accountResponseMessage.getHouse_number().length() > 0) {
				editText_house_number.setText(accountResponseMessage.getHouse_number());
			}

			// As in the payout dialog, a zip code must have at least two characters to be shown.
			if(accountResponseMessage.getZipcode() != null && accountResponseMessage.getZipcode().length() > 1) {
				editText_zipcode.setText(accountResponseMessage.getZipcode());
			}

			if(accountResponseMessage.getState() != null && accountResponseMessage.getState().length() > 0) {
				editText_state.setText(accountResponseMessage.getState());
			}
			
			if(accountResponseMessage.getCountry() != null && accountResponseMessage.getCountry().length() > 0) {
				editText_country.setText(getCountryName(accountResponseMessage.getCountry()));
			} else {
				editText_country.setText(getCountryName(Locale.getDefault().getCountry()));
				sendCountry = true;
			}
			
			if (accountResponseMessage.getBirth_date() != null && accountResponseMessage.getBirth_date().length() > 0) {
				editText_birthdate.setText(accountResponseMessage.getBirth_date());
			}

			// The username field is filled from the account's name, not from a separate username
			// value.
			if(accountResponseMessage.getName() != null && accountResponseMessage.getName().length() > 0) {
				editText_username.setText(accountResponseMessage.getName());
			}
			
			if (accountResponseMessage.getGender() != null && accountResponseMessage.getGender().length() > 0) {
				switch(accountResponseMessage.getGender().toLowerCase()) {
				case "m":
					spinner_title.setSelection(0);
					break;
				case "f":
					spinner_title.setSelection(1);
					break;
				default:
					spinner_title.setSelection(0);
				}
			}
		} else {
			editText_country.setText(getCountryName(Locale.getDefault().getCountry()));
			sendCountry = true;
			if(ApiClient.getUsername() != null) {
				editText_username.setText(ApiClient.getUsername());
			}
		}//end else for empty account data
	}//end showAccountDataDialog
	
	/**
	 * Overwrites twelve fields of the payout details' account info with the account values, nulls
	 * included, and returns the same object; the account info must already exist and
	 * accountResponseMessage must be non-null.
	 */
	static PayoutDetailsResponseMessage copyAccountInfo(PayoutDetailsResponseMessage payoutDetails, AccountResponseMessage accountResponseMessage) {
		payoutDetails.getAccountInfo().setUsername(accountResponseMessage.getName());
		payoutDetails.getAccountInfo().setFirst_name(accountResponseMessage.getFirst_name());
		payoutDetails.getAccountInfo().setLast_name(accountResponseMessage.getLast_name());
		payoutDetails.getAccountInfo().setEmail(accountResponseMessage.getEmail());
		payoutDetails.getAccountInfo().setStreet(accountResponseMessage.getStreet());
		payoutDetails.getAccountInfo().setHouse_number(accountResponseMessage.getHouse_number());
		payoutDetails.getAccountInfo().setCity(accountResponseMessage.getCity());
		payoutDetails.getAccountInfo().setZipcode(accountResponseMessage.getZipcode());
		payoutDetails.getAccountInfo().setState(accountResponseMessage.getState());
		payoutDetails.getAccountInfo().setCountry(accountResponseMessage.getCountry());
		payoutDetails.getAccountInfo().setBirth_date(accountResponseMessage.getBirth_date());
		payoutDetails.getAccountInfo().setGender(accountResponseMessage.getGender());
		return payoutDetails;
	}
	
	/**
	 * True only when the status list has exactly one entry and it equals "completed"; a list
	 * holding "completed" and any other entry gives false.
	 */
	public static boolean hasCompletedStatus() {
		if(ApiClient.getAccountStatus() != null
				&& ApiClient.getAccountStatus().size() == 1
				&& ApiClient.getAccountStatus().get(0).equals("completed")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Sorts the given list in place with MerchantCreatedComparator and returns it; null passes
	 * through.
	 */
	public static ArrayList<Merchant> sortMerchantsByNewest(ArrayList<Merchant> merchantResponseMessages) {
		if (merchantResponseMessages == null) {
			return merchantResponseMessages;
		}
		Collections.sort(merchantResponseMessages, new MerchantCreatedComparator());
		return merchantResponseMessages;
	}
	
	/**
	 * In-place sort with MerchantNameComparator; null passes through.
	 */
	public static ArrayList<Merchant> sortMerchantsByName(ArrayList<Merchant> merchantResponseMessages) {
		if (merchantResponseMessages == null) {
			return merchantResponseMessages;
		}
		Collections.sort(merchantResponseMessages, new MerchantNameComparator());
		return merchantResponseMessages;
	}
	
	/**
	 * In-place sort with MerchantRelevanceComparator, which uses the relevance indexes that
	 * addAllCategory set.
	 */
	public static ArrayList<Merchant> sortMerchantsByRelevance(ArrayList<Merchant> merchants) {
		if (merchants == null) {
			return merchants;
		}
		Collections.sort(merchants, new MerchantRelevanceComparator());
		return merchants;
	}
	
	/**
	 * Returns a new list with at most the first ten merchants: 25 merchants give the first 10, and
	 * 4 give all 4. The message and its merchant list must be non-null.
	 */
	public static ArrayList<Merchant> getFirstTenMerchants(CashbackResponseMessage cashbackResponseMessage) {
		ArrayList<Merchant> merchants = new ArrayList<>();
		int j = 10;
		if(cashbackResponseMessage.getMerchants().size() <= 10) {
			j = cashbackResponseMessage.getMerchants().size();
		}
		for (int i = 0; i < j; i++) {
			 merchants.add(cashbackResponseMessage.getMerchants().get(i));
		}
		return merchants;
	}
	
	public static ArrayList<Country> loadCountries() {
		ArrayList<Country> countries = new ArrayList<>();
		try {
			// Each array element needs string values "dial_code" and "code"; only those two are
			// copied into each Country.
			String text = EncodedText.decodeText();
			JSONArray countryList = new JSONArray(text);
			for (int i = 0; i < countryList.length(); i++) {
				JSONObject c = countryList.getJSONObject(i);
				String dial_code = c.getString("dial_code");
				String code = c.getString("code");

				// add the data to a country model and add it to the array list
				Country tempCountry = new Country();
				tempCountry.setCode(code);
				tempCountry.setDialCode(dial_code);

				countries.add(tempCountry);
			}
		} catch (Exception e) {
			return null;
		}
		return countries;
	}
	
	/**
	 * The country list is decoded and parsed again on each call; the first exact, case-sensitive
	 * code match wins, and an empty string comes back when none matches.
	 */
	public static String getCountryName(String country_code) {
		ArrayList<Country> countries = loadCountries();
		String returnCountry = "";
		
		for (int i = 0; i < countries.size(); i++) {
			if(countries.get(i).getCode().equals(country_code)) {
				returnCountry = countries.get(i).getName();
				break;
			}
		}
		
		return returnCountry;
	}

	/**
	 * A new list holding the same Merchant objects, so sorting it leaves the response's own order
	 * intact while changes to a merchant show in both.
	 */
	public static ArrayList<Merchant> copyMerchants(CashbackResponseMessage cashbackResponseMessage) {
		ArrayList<Merchant> merchants = new ArrayList<>();
		for (int i = 0; i < cashbackResponseMessage.getMerchants().size(); i++) {
			merchants.add(cashbackResponseMessage.getMerchants().get(i));
		}
		return merchants;
	}

	/**
	 * In-place sort with CashbackCategoryComparator; null passes through.
	 */
	public static ArrayList<CashbackCategory> sortCategories(ArrayList<CashbackCategory> response) {
		if (response == null) {
			return response;
		}
		Collections.sort(response, new CashbackCategoryComparator());
		return response;
	}

	/**
	 * In-place sort with a MerchantCashbackPercentComparator built from the context; null passes
	 * through.
	 */
	public static ArrayList<Merchant> sortMerchantsByCashbackPercent(Context context, ArrayList<Merchant> response) {
		if (response == null) {
			return response;
		}
		Collections.sort(response, new MerchantCashbackPercentComparator(context));
		return response;
	}
	
	/**
	 * In-place sort with a MerchantCashbackValueComparator built from the context; null passes
	 * through.
	 */
	public static ArrayList<Merchant> sortMerchantsByCashbackValue(Context context, ArrayList<Merchant> response) {
		if (response == null) {
			return response;
		}
		Collections.sort(response, new MerchantCashbackValueComparator(context));
		return response;
	}
}
