/*
 * Gives a list of Long values its own type, adding no members.
 */
package com.fs.chat.rabbit.response;

import java.util.ArrayList;

public class ConfirmResponse extends ArrayList<Long> {
}
