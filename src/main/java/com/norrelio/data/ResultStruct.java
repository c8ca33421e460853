/*
 * Records one run over a chain of pages: start and finish times in milliseconds, a redirect count,
 * the last URL reached, a clean-run flag and a per-page list of popup and status strings. All
 * fields are public and mutable, so callers may write them directly or through the setters, and
 * the getters hand back the live lists rather than copies.
 */
package com.norrelio.data;

import java.util.ArrayList;

public class ResultStruct {
    public long lastPageStart = 0;
    /**
     * Set to the creation time, so an untouched result reads as finished when it was built while
     * lastPageStart stays 0.
     */
    public long lastPageFinished = System.currentTimeMillis();
    public int numRedirects = 0;
    public String finalUrl = "";
    public boolean cleanRun = false;
    public ArrayList<Page> pages = new ArrayList<>();


    public String getFinalUrl() {
        return finalUrl;
    }

    public long getLastPageFinished() {
        return lastPageFinished;
    }

    public long getLastPageStart() {
        return lastPageStart;
    }

    public int getNumRedirects() {
        return numRedirects;
    }

    public ArrayList<Page> getPages() {
        return pages;
    }

    public boolean isCleanRun() {
        return cleanRun;
    }

    public void setCleanRun(boolean cleanRun) {
        this.cleanRun = cleanRun;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public void setLastPageFinished(long lastPageFinished) {
        this.lastPageFinished = lastPageFinished;
    }

    public void setLastPageStart(long lastPageStart) {
        this.lastPageStart = lastPageStart;
    }

    public void setNumRedirects(int numRedirects) {
        this.numRedirects = numRedirects;
    }

    public void setPages(ArrayList<Page> pages) {
        this.pages = pages;
    }

    /**
     * Inner rather than static, so a Page can only be made from an existing ResultStruct, as in
     * result.new Page(url).
     */
    public class Page {
        String url;
        public ArrayList<String> popups = new ArrayList<>();
        public ArrayList<String> statuses = new ArrayList<>();

        public Page(String url) {
            super();
            this.url = url;
        }

        public ArrayList<String> getPopups() {
            return popups;
        }

        public ArrayList<String> getStatuses() {
            return statuses;
        }

        public String getUrl() {
            return url;
        }

        public void setPopups(ArrayList<String> popups) {
            this.popups = popups;
        }

        public void setStatuses(ArrayList<String> statuses) {
            this.statuses = statuses;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

}
