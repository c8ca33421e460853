package com.norrelio.widget;

public class ImageUrls {

  /**
   * Returns the part of the string starting at "http://"; without it, the
   * part starting at "lh" prefixed with "http://", or "" if neither is found.
   */
  public static String toHttpUrl(String url) {

    int start = url.indexOf("http://");

    if (start < 0) {

      start = url.indexOf("lh");

      if (start < 0) {

        return "";

      } else {

        return "http://" + url.substring(start);

      }

    } else if (start == 0) {

      return url;

    } else {

      url = url.substring(start);
    }

    return url;
  }
}
