/*
 * Shows one row per archived conversation with a partner, each with its last message and who wrote
 * it, keyed by conversation date-time. Tapping a row opens TalkActivity in archive mode for that
 * date-time. The partner's name and id come from the "senderName" and "senderID" extras, with id
 * -1 when absent. Back and home both go to ChatActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.fs.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvanix.chat.ArchiveAdapter;
import com.renvanix.chat.LastMsg;
import com.renvanix.db.Messages;
import com.renvanix.helpers.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ArchiveActivity extends BaseActivity {

	/**
	 * Intent extra key for the conversation's date-time text, also read by ArchiveTalkActivity.
	 */
	public static final String TALK_DT = "talkDT";

	String talkerName;
	int talkerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_archive);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		Intent intent = getIntent();
		talkerName = intent.getStringExtra("senderName");
		talkerId = intent.getIntExtra("senderID", -1);
		setTitle(getString(R.string.archive) + " - " + talkerName);

		HashMap<String, LastMsg> dateTimeSender = Messages.GetDateSendMessages(talkerId, Config.currentUser.id);

		String[] datesString = new String[dateTimeSender.size()];

		List<String> keyList = new ArrayList<String>(dateTimeSender.keySet());

		// Sorting and then reversing orders the date keys descending by string comparison;
		// datesString, messsages and sendersName share that index order.
		Collections.sort(keyList);
		Collections.reverse(keyList);
		keyList.toArray(datesString);

		String[] sendersName = new String[dateTimeSender.size()];
		String[] messsages = new String[dateTimeSender.size()];

		LastMsg lastMsg;
		int i = 0;
		for (String item : datesString){
			lastMsg = dateTimeSender.get(item);
			messsages[i] = lastMsg.Message;

			// Any writer id other than the partner's is shown as "I".
			if(lastMsg.WriterId != talkerId)
				sendersName[i] = getString(R.string.I);
			else
				sendersName[i] = talkerName;
			i++;
		}

		ListView listViewArchive = (ListView) findViewById(R.id.listViewArchive);
		listViewArchive.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goToArchiveTalk(view);
			}
		});

		ArchiveAdapter adapter = new ArchiveAdapter(this, sendersName, datesString, messsages);

		listViewArchive.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called; the target is built from whichever activity Config
		// reports as visible.
		Intent intent = new Intent(Config.getVisibleActivity(), ChatActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Config.setVisibleActivity(this);
	}

	public void goToArchiveTalk(View view) {

		Intent intent = new Intent(this, TalkActivity.class);
		intent.putExtra("senderName", talkerName);
		intent.putExtra("senderID", talkerId);
		intent.putExtra("archive", true);
		// The date-time is read from the row view's second child, so this cast depends on
		// ArchiveAdapter rows being a RelativeLayout with a TextView at index 1.
		intent.putExtra(TALK_DT, ((TextView) ((RelativeLayout) view).getChildAt(1)).getText().toString());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_archive, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if(item.getItemId() == android.R.id.home)

			onBackPressed();

		// Home runs onBackPressed and then still passes the item to the superclass.
		return super.onOptionsItemSelected(item);
	}
}
