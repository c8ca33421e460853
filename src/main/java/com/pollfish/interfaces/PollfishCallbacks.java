/*
 * Groups callback interfaces that hold no state or behaviour of their own; implementers receive
 * plain signals, survey data as a typed object or raw JSON array, events, state changes and panel
 * actions.
 */
package com.pollfish.interfaces;

import java.util.HashMap;

import org.json.JSONArray;

import com.pollfish.panel.SurveyPanel;
import com.pollfish.classes.SurveyAction;
import com.pollfish.classes.SurveyData;
import com.pollfish.classes.SurveyEvent;
import com.pollfish.classes.SurveyState;

public interface PollfishCallbacks
{

    public interface CallbackListener
    {
        void onCallback();

    }

    public interface SurveyDataListener
    {
        void onSurveyData(SurveyData data);
        void onJsonData(JSONArray jsonData);
    }

    public interface SurveyEventListener
    {
        void onSurveyEvent(SurveyEvent event);
    }

    public interface SurveyStateListener
    {
        void onStateChanged(SurveyState panelState);
    }

    public interface PanelActions
    {
        void onDismiss();
        void onReady();
        void onMessage(String html);
        void onProgress(int surveyType);
        void onAction(SurveyAction action);
        /**
         * Raw HashMap, so the compiler checks neither key nor value types.
         */
        HashMap getParams();

    }


    public interface PanelReadyListener
    {

        /**
         * PollFish.setup implements this by keeping the instance behind a weak reference and
         * applying SdkCore.hidden to it.
         */
        void onPanelReady(SurveyPanel instance);
    }


}
