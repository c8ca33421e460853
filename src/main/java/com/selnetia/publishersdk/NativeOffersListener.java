/*
 * Turns a native offers server response into a NativeOffersContainer for the caller, and caches
 * the raw offer data by id in AyetSdk.nativeOffers. The callback always receives the original
 * success flag and a container, which is empty when the response or its offer list is null or
 * empty.
 */
package com.selnetia.publishersdk;

import com.selnetia.publishersdk.interfaces.NativeOffersCallback;
import com.selnetia.publishersdk.interfaces.NativeOffersResultListener;
import com.selnetia.publishersdk.messages.NativeOffersResponseMessage;
import com.selnetia.publishersdk.models.NativeOffersContainer;

final class NativeOffersListener implements NativeOffersResultListener
{
  final NativeOffersCallback callback;

  NativeOffersListener(final NativeOffersCallback callback) {
    this.callback = callback;
  }

  public void onNativeOffersResult(boolean success, NativeOffersResponseMessage responseMessage)
  {
    NativeOffersContainer container = new NativeOffersContainer();

    if (responseMessage != null) {
      if ( (responseMessage.getOffers() != null) && (responseMessage.getOffers().size() > 0) ) {
        // The cache is cleared only when a non-empty list arrived, so an empty response leaves
        // earlier offers cached.
        AyetSdk.nativeOffers.clear();

        for (int i = 0; i < responseMessage.getOffers().size(); i++)
        {
          NativeOffersResponseMessage.NativeOfferData offersData = responseMessage.getOffers().get(i);

          // Category "incent" in any case gives false and any other category gives true.
          // Conversion type "cpi" maps to 0, "cpa" to 1 and anything else to 2, so "CPA" gives 1.
          // Both fields must be non-null.
          NativeOffersContainer.NativeOffer offer = new NativeOffersContainer.NativeOffer(offersData.getId()+"", offersData
                  .getName(), offersData
                  .getIcon(), offersData
                  .getCategory().equalsIgnoreCase("incent") ? false : true, offersData
                  .getConversion_type().equalsIgnoreCase("cpi") ? 0 : offersData.getConversion_type().equalsIgnoreCase("cpa") ? 1 : 2, offersData
                  .getDescription(), offersData
                  .getConversion_instructions(), offersData
                  .getConversion_time(), offersData
                  .getPayout(), null);

          container.offers.add(offer);

          AyetSdk.nativeOffers.put(offersData.getId()+"", offersData);
        }
      }
    }

    this.callback.onResult(success, container);
  }
}
