package com.fs.clientTCP.frame_answers;

import android.util.Log;

import com.fs.clientTCP.server_frames.ServerData;

import java.util.ArrayList;

/**
 * Klasa bazowa dopowiedzi ramek zpięrwszej grupy
 *
 */
public class FrameAnswer extends ServerData {
	
	/** klucz ramki na którą nadeszła odpowiedź*/
	public final int key;
	/** czy odpowiedź pozytywna */
	public boolean success;
	/** tablica odpowiedzi*/
	public ArrayList<String> answer;

	/**
	 * Pusty konstruktor bazowej odpowiedzi
	 */
	public FrameAnswer() {
		// answer stays null with this constructor.
		super(false);
		key = -1;
	}

	/**
	 * konstruktor z uzupełnieniem danych
	 * @param key
	 * @param success
	 * @param answer
	 */
	public FrameAnswer(int key, boolean success, ArrayList<String> answer) {
		super(false);
		this.key = key;
		this.success = success;
		this.answer = answer;
	}

	/** parsowanie odpowiedzi na obiekt
	 * @param board - treść wiadomości
	 * @return utworzony obiekt z predefiniowanymi elementami
	 */
	public static FrameAnswer parse(String[] board) {
		// If the key cannot be parsed it stays -1.
		int key = -1;
		try {
			key = Integer.valueOf(board[1]);
		} catch (Exception e) {
			Log.d("EXC", "Zły format klucza: " + board[1]);
		}
		
		ArrayList<String> answer = new ArrayList<>();
		for (int a = 3; a < board.length; a++) {
			answer.add(board[a]);
		}
		boolean success = false;
		if (board[2].equalsIgnoreCase("o")) {
			success = true;
		}

		return new FrameAnswer(key, success, answer);
	}
}
