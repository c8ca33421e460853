/*
 * Builds the invite page from a FriendsResponseMessage kept in the fragment arguments. newInstance
 * stores the answer, and onCreateView reads it back, fills the code and share text and wires the
 * three click handlers to the invite part of that answer. The copy listeners are given this
 * fragment itself, and the view fields are assigned before they are attached, so no click can
 * reach them before those fields are set.
 */
package com.norrelio.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norrelio.R;
import com.norrelio.messages.FriendsResponseMessage;
import com.norrelio.messages.InviteDetailsResponseMessage;

/**
 * The invite page: the user's invite code with its label, the share text of the friends answer,
 * a copy button for the code and a share button for the text. It is shown in the friends pager
 * and, after InviteTask, inside RewardDetailsActivity (inRewardDetails); it looks the same in both.
 */
public class InviteFragment extends Fragment {

    TextView labelText;
    TextView valueText;
    private FriendsResponseMessage friends;

    public static InviteFragment newInstance(FriendsResponseMessage friends, boolean inRewardDetails) {
        InviteFragment fragment = new InviteFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so a fragment re-created by the framework
        // gets the same answer again.
        args.putParcelable("friends_page_extra", friends);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invite, container, false);

        labelText = rootView.findViewById(R.id.text_invite_code_label);
        valueText = rootView.findViewById(R.id.text_invite_code);
        TextView shareTextView = rootView.findViewById(R.id.text_invite_share_text);

        // With no arguments or no stored answer, the inflated page is returned with empty texts
        // and no buttons wired.
        if (getArguments() != null && getArguments().getParcelable("friends_page_extra") != null) {
            friends = getArguments().getParcelable("friends_page_extra");

            final InviteDetailsResponseMessage invite = friends.getInvite();
            // An answer without invite details likewise leaves the code, the share text and all
            // three buttons untouched.
            if (invite != null) {
                valueText.setText(invite.getCode());
                shareTextView.setText(invite.getShareText());

                valueText.setOnClickListener(new CopyPairClickListener(this));
                rootView.findViewById(R.id.button_invite_copy_code).setOnClickListener(new CopyTextClickListener(this));
                // The share intent sends the header as subject and the text as body, and the same
                // header titles the app chooser; invite is final so this anonymous listener can
                // read it.
                rootView.findViewById(R.id.button_invite_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent send = new Intent(Intent.ACTION_SEND);
                        send.setType("text/plain");
                        send.putExtra(Intent.EXTRA_SUBJECT, invite.getShareHeader());
                        send.putExtra(Intent.EXTRA_TEXT, invite.getShareText());
                        startActivity(Intent.createChooser(send, invite.getShareHeader()));
                    }
                });
            }
        }

        return rootView;
    }
}
