/*
 * Shows a one-to-one conversation with one contact, either live or, when the "archive" extra is
 * set, read-only with the input box hidden. onCreate reads the contact and mode from the intent,
 * binds the adapter to talkBeans and calls Refresh(null) to load messages. messagesList holds the
 * raw Messages, and talkBeans holds the display rows rebuilt from it, where AddToLastMsg folds a
 * message into the previous row when the sender matches within five minutes. Pulling the list runs
 * GetDataTask to fetch an older page, which Refresh prepends. sendMessage shows typed text at once
 * through showMsg and hands it to SendMessages.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvanix.chat.Contact;
import com.renvanix.chat.SendMessages;
import com.renvanix.chat.TalkAdapter;
import com.renvanix.chat.TalkBean;
import com.renvanix.db.Messages;
import com.renvanix.db.Users_activities;
import com.renvanix.helpers.Config;
import com.renvanix.helpers.DataValidation;
import com.renvanix.helpers.Exceptions;
import com.renvanix.helpers.Helper;
import com.renvanix.helpers.MyNetworkInfo;
import com.renvanix.threads.ActivityThreadTask;
import com.renvanix.widgets.MsgBox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TalkActivity extends BaseActivity {

    /**
     * Zwraca nazwe nadawcy wiadomosci
     * moze zwrocic tez NULL
     * @return
     */
    public String getTalkerName() {
		return talkerName;
	}
	
	/**
	 * Zwraca identyfikator nadawcy wiadomosci
	 * @return
	 */
	public int getTalkerID() {
		return talkerId;
	}
	
	/**
	 * Starts at -1, the same default onCreate uses when the "senderID" extra is missing.
	 */
	private int talkerId = -1;
	/**
	 * Overwritten in onCreate by getStringExtra, which gives null when the extra is absent, so
	 * getTalkerName can return null.
	 */
	private String talkerName = "";
	/**
     * Czy rozmowa jest przegladana z archiwum
     */
	boolean archive;
	
	/**
	 * Data rozmowy z archiwum w postaci stringu
	 */
	private String talkDT;

    @Override
    public void onBackPressed() {
        // Instead of finishing, this starts the parent screen with FLAG_ACTIVITY_CLEAR_TOP, so if
        // that screen is already in the back stack, everything above it, including this activity,
        // is removed. The archive branch passes the same sender extras back so ArchiveActivity can
        // show this contact again.
        Intent intent;
        if (archive) {
            intent = new Intent(Config.getVisibleActivity(), ArchiveActivity.class);
            intent.putExtra("senderName", getTalkerName());
            intent.putExtra("senderID", getTalkerID());
        } else {
            intent = new Intent(Config.getVisibleActivity(), ChatActivity.class);
        } 
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    TalkAdapter adapter;
    /**
     * Backing list of the adapter; Refresh clears and refills it, and showMsg appends to it, each
     * followed by notifyDataSetChanged.
     */
    List<TalkBean> talkBeans;
    PullToRefreshListView talkListView;
    ImageView statusImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk1);
        // Pobieranie aktualnej daty i godziny
        dateString = Config.GetCurrentTimeString();
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);

        // Custom action bar view inflated with no parent; the title and status image are looked up
        // inside it before setCustomView installs it.
        LayoutInflater inflator = (LayoutInflater) LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.chat_talk_actionbar, null);

        talkBeans = new ArrayList<TalkBean>();
        /**
         * TalkAdapter controlls the list of chat
         */
        adapter = new TalkAdapter(this, R.layout.talk_row, talkBeans);
        adapter.setNotifyOnChange(true);

        talkListView = (PullToRefreshListView) findViewById(R.id.listViewTalk);
        // Uniemozliwiamy overscroll
        talkListView.setPullToRefreshOverScrollEnabled(false);
        // Ustawienie listenera onRefresh
        final TalkActivity talkActivity = this;
        talkListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The "last updated" label shows the moment of this pull, not the time of the
                // newest message.
                String label = DateUtils.formatDateTime(getApplicationContext(), Config.GetCurrentTime().getTime(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Ustawiamy "last update label"
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Each pull starts a new task; the spinner stops only when its onPostExecute calls
                // onRefreshComplete.
                new GetDataTask(talkActivity).runTask();

            }
        });

        talkListView.setAdapter(adapter);
        Intent intent = getIntent();
		
		
        // These extras must be read before Refresh(null), which queries by talkerId, archive and
        // talkDT.
        talkerName = intent.getStringExtra("senderName");
		talkerId = intent.getIntExtra("senderID", -1);
		archive = intent.getBooleanExtra("archive", false);
        talkDT = intent.getStringExtra("talkDT");
        setTitle(talkerName);
        statusImage = (ImageView) v.findViewById(R.id.statusImage);


        // The title set just above is copied into the custom view, since the built-in title is
        // hidden.
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(getTitle());
        getActionBar().setCustomView(v);
        /**
         * Support pressing enter key, if pressed = sendMessage()
         */
        EditText editText = (EditText) findViewById(R.id.edit_message);
        // Catches a newline typed on soft keyboards that do not send Enter key events. sendMessage
        // trims the text and then clears the field; the resulting empty text has no newline, so it
        // does not send again.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().contains("\n")) {
                    sendMessage();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Hardware Enter is consumed on ACTION_DOWN so no newline is inserted; every other key,
        // and the key-up event, returns false and goes through normally.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            sendMessage();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });


        // Archived talks are read-only, so the input is hidden and neither listener can fire.
        if (archive) {
            EditText et = (EditText) findViewById(R.id.edit_message);
            et.setVisibility(View.GONE);
        }

        Refresh(null);
        /**
         * Refreshowanie stanu uzytkownika
         */
        refreshStatus();
    }

    /**
     * Only the Active status shows the online icon; any other value returned for talkerId shows
     * offline.
     */
    public void refreshStatus() {
        Contact.Status oldstatus = Users_activities.getActivities(talkerId);
        if (oldstatus == Contact.Status.Active)  {
            statusImage.setImageResource(R.drawable.chat_actionbar_status_online);
        } else {
            statusImage.setImageResource(R.drawable.chat_actionbar_status_offline);
        }
    }

    /**
     * Odswieza liste rozmowy.
     * Dla null wczytuje wiadomosci z bazy, w przeciwnym razie dopisuje podane
     * wiadomosci na poczatek listy
     */
    public synchronized void Refresh(List<Messages> messages) {
        // With null, the first call (empty messagesList) loads the newest 20 live messages at
        // offset 0, or every message of the archived talk given by talkDT. Later null calls only
        // append the talker's unread messages.
        if (messages == null) {
            talkBeans.clear();
            if (messagesList.size() == 0) {
                if (!archive) {
                    messagesList.addAll(Messages.getMessages(talkerId, Config.currentUser.id, messagesList.size(), 20));
                } else {
                    messagesList.addAll(Messages.getMessages(Config.currentUser.id, talkerId, talkDT));
                }
            } else {
                messagesList.addAll(Messages.getUnreaded(talkerId, Config.currentUser.id));
            }
        } else {
            // A non-null empty page returns before clearing, so the existing rows stay, for
            // example when a pull finds no older messages.
            if (messages.size() <= 0) {
                return;
            }
            talkBeans.clear();
            // Pages from GetDataTask are older than what is loaded, so they go to the front.
            messagesList.addAll(0, messages);
        }
        // Rows are rebuilt from the whole list each time. Example: me at 10:00, me at 10:03 and
        // the talker at 10:04 give two rows, with the first two texts joined by a newline.
        if (messagesList.size() > 0) {
            for (Messages item : messagesList) {
                String sender;
                // Own messages get the R.string.I label and others get talkerName; AddToLastMsg
                // groups by comparing these labels.
                if (item.nadawca_id == Config.currentUser.id) {
                    sender = getString(R.string.I);
                } else {
                    sender = talkerName;
                }
                // The send time is formatted to the row's string form, then parsed back so
                // AddToLastMsg can compare times.
                String dateTime = Helper.getDateTimeString(item.data_wyslania);
                if (AddToLastMsg(sender, Helper.stringToDate(dateTime), item)) {
                    TalkBean talkBean = talkBeans.get(talkBeans.size() - 1);
                    talkBean.message.message += "\n" + item.message;
                } else {
                    talkBeans.add(new TalkBean(sender, dateTime, item));
                }
                // Every message passes through here on each rebuild; setMsgAsRead itself skips own
                // and already-read messages.
                setMsgAsRead(item);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Oznacza w tle nieprzeczytana wiadomosc od rozmowcy jako przeczytana
     */
    private void setMsgAsRead(Messages message) {
        // Acts only on incoming messages that have no read time, and starts one background task
        // per message.
        if (message.nadawca_id != Config.currentUser.id && message.data_odczytu == null) {
            ActivityThreadTask<TalkActivity, Void, Messages, Void> setAsReadTask = new ActivityThreadTask<TalkActivity, Void, Messages, Void>(this) {
                @Override
                protected Void doInBackground(Messages... messages) {
                    messages[0].setAsRead();
                    return null;
                }
            };
            setAsReadTask.runTask(message);
        }
    }

    /**
     * Lista wiadomosci
     * Aby uzyskac rozmowe z listy, nalezy korzystac z talkBeans (List <TalkBean> TalkBean)
     */
    List<Messages> messagesList = new ArrayList<Messages>();
    /**
     * String z aktualna data
     */
    String dateString = null;
    /**
     * Ilosc wiadomosci doczytywanych przy odswiezeniu
     */
    final int limit = 10;

    /**
     * Loads older live messages for pull-to-refresh: doInBackground asks for limit (10) messages
     * at offset messagesList.size(). Example: with 20 loaded, it requests messages 20 to 29. In
     * archive mode it returns null and onPostExecute skips Refresh, which for null would reload
     * instead of prepending.
     */
    private class GetDataTask extends ActivityThreadTask<Activity, Void, Void, List<Messages>> {



        public GetDataTask(Activity activity) {
            super(activity);
        }

        @Override
        protected void onPreExecute(Activity activity) {
            super.onPreExecute(activity);
        }

        @Override
        protected List<Messages> doInBackground(Void... params) {
            List<Messages> messages = null;
            if (!archive) {
                Thread.currentThread().setName("Talk Chat ActivityThreadTask");
                messages = Messages.getMessages(talkerId, Config.currentUser.id, messagesList.size(), limit);
            }
            return messages;
        }

        @Override
        protected void onPostExecute(Activity activity, List<Messages> msgList) {
            if (!archive)
                Refresh(msgList);
            // Called in both modes so the pull spinner always stops.
            talkListView.onRefreshComplete();
            super.onPostExecute(activity, msgList);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity as the one other code, such as onBackPressed, uses for
        // Config.getVisibleActivity().
        Config.setVisibleActivity(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_talk, menu);
        return true;
    }

    /**
     * Wysyla wiadomosc na serwer
     */
    public void sendMessage() {
        EditText editText = (EditText) findViewById(R.id.edit_message);
        // Blank or whitespace-only input sends nothing and leaves the field as it is.
        if (editText.getText().toString().trim().equals("")) {

        } else {
            // -- Exception handling, Dialog for User --
            if (!MyNetworkInfo.isConnected()) {
                MsgBox msg = MsgBox.makeText("", Config.appContext.getString(R.string.willSendWhenConnected), false);
                msg.setPositiveButton(Config.appContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        msgBoxStatic = null;
                    }
                });
                msg.show();
            } else {
                Helper.showToast(this, getString(R.string.sendingMsg), true);
            }
            // --
            String date = Config.GetCurrentTimeString();
            Date d = (Date) Helper.convertToType(date, Date.class);
            Messages msg = new Messages();
            // Type 0 keeps the message eligible for grouping; AddToLastMsg never groups type 1
            // messages.
            msg.type = 0;
            msg.message = editText.getText().toString().trim();
            msg.data_wyslania = d;
            msg.nadawca_id = Config.currentUser.id;
            // Shown locally before sending, so it appears even while offline.
            showMsg(getString(R.string.I), msg);
            // Wyslanie wiadomosci
            SendMessages.send(
                    (String) editText.getText().toString().trim(),
                    talkerId, date, this);
            // -- Czyszczenie pola edycji
            editText.setText("");

        }
    }

    /**
     * Returns true when msg should be joined to the last row. It returns false when there are no
     * rows, when msg or the last row is type 1 or a directions message, or when the sender label
     * differs. Otherwise it returns true if the row's stored time is later than msg's time minus
     * five minutes. Example: a row at 10:00 takes a message at 10:04 (cutoff 09:59) but not one at
     * 10:06 (cutoff 10:01).
     */
    boolean AddToLastMsg(String sender, Date time, Messages msg) {
        if (talkBeans.size() == 0) {
            return false;
        }
        if (msg.message.contains("f20")) {
            System.err.println();
        }
        if (msg.type == 1 || DataValidation.isDirectionsTo(msg.message)) {
            // Jesli wiadomosc to wskazanie drogi, to nie dopisuj do niej
            return false;
        }
        if ((talkBeans.size() > 0 && talkBeans.get(talkBeans.size() - 1).message.type == 1) ||
                (talkBeans.size() > 0 && DataValidation.isDirectionsTo(talkBeans.get(talkBeans.size() - 1).message.message))) {
        	// Jesli ostatnia wiadomosc to jest ustawienie drogi - nie dopisuj
            return false;
        }

        // / Exception - czas wiadomosci
        TalkBean talkBean = talkBeans.get(talkBeans.size() - 1);
        // Nadawca wiadomosci musi miec takie samo imie
        if (!talkBean.senderNames.equals(sender)) {
            return false;
        } else {
            // Sprawdzamy czy nie jest niezdrowa dlugosc pauzy
            Calendar new_sdf = Calendar.getInstance();
            new_sdf.setTimeInMillis(time.getTime());
            // Ustawienie limitu - 5 minut
            new_sdf.add(Calendar.MINUTE, -5);

            Calendar calendarNew = Calendar.getInstance();
            // Konwertowanie do daty
            Date oldDate = Helper.stringToDate(talkBean.dates);
            calendarNew.setTimeInMillis(oldDate.getTime());

            if (calendarNew.after(new_sdf)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public void showMsg(String senderName, Messages msg) {
        // Also added to messagesList, so later Refresh rebuilds still include the local copy.
        messagesList.add(msg);
        // Dopisywanie wiadomosci do ostatniego wiersza (do 5 minut roznicy od tego samego nadawcy)
        if (AddToLastMsg(senderName, msg.data_wyslania, msg)) {
            TalkBean talkBean = talkBeans.get(talkBeans.size() - 1);
            talkBean.message.message += "\n" + msg.message;
        } else {
            // A new row from another day gets the date and time on separate lines; a row from
            // today uses the combined date-time string that Refresh also uses.
            Date currTime = Config.GetCurrentTime();
            if (!Helper.getDateString(msg.data_wyslania).equals(Helper.getDateString(currTime))) {
                talkBeans.add(new TalkBean(senderName, Helper.getDateString(msg.data_wyslania) + "\n" + Helper.getTimeString(msg.data_wyslania), msg));
            } else {
                talkBeans.add(new TalkBean(senderName, Helper.getDateTimeString(msg.data_wyslania), msg));
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_call:
                intent = ChatActivity.ChatSectionFragment.callToTalker(talkerId);
                break;
            case R.id.menu_sms:
                intent = ChatActivity.ChatSectionFragment.smsToTalker(talkerId);
                break;
            // Email opens through a chooser and returns at once, so it is outside the try block
            // below.
            case R.id.menu_email:
                intent = ChatActivity.ChatSectionFragment.emailToTalker(talkerId);
                startActivity(Intent.createChooser(intent, getString(R.string.sendEmail) + "..."));
                return true;
        }

        // An unknown menu id leaves intent null and nothing starts. If no app can handle the call
        // or SMS intent, the error is logged and a "not available" toast is shown.
        if (intent != null)
            try {
                startActivity(intent);
            } catch (Exception e) {
                Exceptions.ToLog(this, e);
                Helper.showToast(Config.getVisibleActivity(), Config.getVisibleActivity().getString(R.string.notAvailable));
            }

        return true;
    }

}
