/*
 * Lists every message of one archived conversation between the current user and a partner at the
 * date-time passed in TALK_DT, labelling the user's own messages "I" and formatting each send
 * time. Because it extends ArchiveActivity, super.onCreate first builds the parent's conversation
 * list from the same extras; this class then replaces the content view and adapter.
 */
package com.fs.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.renvanix.chat.ArchiveAdapter;
import com.renvanix.db.Messages;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.Helper;

import java.util.List;

public class ArchiveTalkActivity extends ArchiveActivity {

	private String partnerName;
	private int partnerId;
	private String talkDT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent's list is built and shown here, then replaced by the setContentView and
		// adapter below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_archive);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		partnerName = intent.getStringExtra("senderName");
		partnerId = intent.getIntExtra("senderID", -1);
		talkDT = intent.getStringExtra(TALK_DT);

		setTitle(partnerName + " - " + talkDT);

		// Messages are selected by the current user's id, the partner id (-1 when the extra is
		// missing) and the talkDT string.
		List<Messages> messages = Messages.getMessages(Config.currentUser.id, partnerId, talkDT);

		String[] sender = new String[messages.size()];
		String[] message = new String[messages.size()];
		String[] dateTime = new String[messages.size()];

		int i = 0;
		for (Messages item : messages) {

			if (item.nadawca_id == Config.currentUser.id)
				sender[i] = getString(R.string.I);
			else
				sender[i] = partnerName;

			message[i] = item.message;
			dateTime[i] = Helper.getTimeString(item.data_wyslania);

			i++;
		}

		ListView listViewArchive = (ListView) findViewById(R.id.listViewArchive);
		listViewArchive.setDividerHeight(0);
		ArchiveAdapter adapter = new ArchiveAdapter(this, sender, dateTime, message, Color.rgb(16, 78, 139), Color.rgb(16, 78, 188));

		listViewArchive.setAdapter(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_archive_talk, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {

			// Inherits ArchiveActivity's back behaviour, which returns to ChatActivity.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
