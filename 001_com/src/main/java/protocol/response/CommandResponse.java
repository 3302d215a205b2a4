/*
 * Interprets a parsed server reply to a command. On success the first token is read as a number,
 * or, when a DOWNLOAD or UPDATE reply carries a second token, as a status plus a file name. On
 * failure the tokens are mapped to a CommandStatus. All parsing runs once in the constructor, so
 * the getters return fields fixed at that point.
 */
package protocol.response;

import java.util.ArrayList;

public class CommandResponse extends ParsedResponse {
	public enum CommandStatus {
		UNKNOWN_USER, KEY_EXPIRED, FORCE_RELOGGING, FORCE_USER_RELOGGING, UNKNOWN,
        @Deprecated DOWNLOAD, @Deprecated UPDATE, UNKNOWN_VEHICLE;

		/**
		 * DB_ERR with a second token picks UNKNOWN_USER or UNKNOWN_VEHICLE; any other first token
		 * is matched by itself. Everything unmatched, including DB_ERR with only one token, gives
		 * UNKNOWN, and an empty list makes get(0) throw.
		 */
		public static CommandStatus fromString(ArrayList<String> tokens) {
			String errorStatus = tokens.get(0);
			if(errorStatus.equals("DB_ERR") && tokens.size() > 1) {
				if(tokens.get(1).equals("UNKNOWN_USER")) {
					return UNKNOWN_USER;
				}
                else if(tokens.get(1).equals("UNKNOWN_VEHICLE")) {
                    return UNKNOWN_VEHICLE;
                }
			}
			else {
				if(errorStatus.equals("KEY_EXPIRED")) {
					return KEY_EXPIRED;
				}
				else if(errorStatus.equals("FORCE_RELOGGING")) {
					return FORCE_RELOGGING;
				}
				else if(errorStatus.equals("FORCE_USER_RELOGGING")) {
					return FORCE_USER_RELOGGING;
				}
                else if(errorStatus.equals("DOWNLOAD")) {
                    return DOWNLOAD;
                }
                else if(errorStatus.equals("UPDATE")) {
                    return UPDATE;
                }
			}
			return UNKNOWN;
		}
	}
	private int number = 0;
	private String fileName = null;
	private CommandStatus commandStatus = CommandStatus.UNKNOWN;
	public CommandResponse(ParsedResponse r) {
		super(r.id, r.ok, r.tokens);
		parseArgs();
	}
	private void parseArgs() {
		if(ok) {
			if(tokens.size() > 0) {

                if(tokens.size() > 1) {

                    // The first token here is not DB_ERR, so fromString returns the matching
                    // DOWNLOAD or UPDATE status, and the second token is the file name.
                    if (tokens.get(0).equals("DOWNLOAD") || tokens.get(0).equals("UPDATE")) {
                        commandStatus = CommandStatus.fromString(tokens);
						fileName = tokens.get(1);
					} else {
						try {
							// A non-numeric first token leaves number at 0 and returns without
							// touching the other fields.
							number = Integer.parseInt(tokens.get(0));
						} catch (Exception e) {
							return;
						}
					}
				} else {

					try {
						number = Integer.parseInt(tokens.get(0));
					} catch (Exception e) {
						return;
					}
				}
			}
		}
		else {
			if(tokens.size() > 0) {
				commandStatus = CommandStatus.fromString(tokens); 
			}
		}
	}

    public String getFileName() {
		return fileName;
	}

    public CommandStatus getCommandStatus() {
		return commandStatus;
	}

    /**
     * Parses the second token on every call and gives -1 when there is none; a non-numeric token
     * throws NumberFormatException.
     */
    public int getProgress() {
        if (tokens.size() > 1) {
            return Integer.parseInt(tokens.get(1));
        } else {
            return -1;
        }
    }

    public int getTotal() {
        if (tokens.size() > 1) {
            return Integer.parseInt(tokens.get(1));
        } else {
            return -1;
        }
    }
}
