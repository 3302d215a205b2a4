package com.renvanix.tachograph;

/**
 * The hex codes are the payload between the four-byte header and the checksum. 0x43 and 0x44 also
 * arrive as bare single bytes without a header.
 */
public enum ResponseType {
	   CommunicatingWithTachograph,     // 0x43
	   DownloadingVU,                       // 0x60FF
	   StillDownloading,                    // 0x44
	   DownloadTaskComplete,                // 0x7001
	   DataTransmission,    				// Other long frames
	   UploadTaskComplete, 					// 0x7002
	   InvalidRequest,						// 0x2F63
	   ChecksumWasIncorrect,				// 0x2F0C
	   UnexpectedCommand,					// 0x2F60
	   UnknownCommand,						// 0x2F61
	   IncompleteTrep,						// 0x2F65
	   TelematicsHost,						// 0x2FFF
	   NoFileAvailableToUpload,				// 0x7F90
	   MultipleResendRequests,				// 0x7F80
	   RemoteAuthenticationFailure,			// 0x7F81
	   TimeoutAwaitingTachographResponse,	// 0x7F82
	   TimeoutAwaitingTelematicsHost,		// 0x7F83
	   FrameLengthFail,						// Frame too short or not recognized
	   IncorrectRemoteAuthenticationMessage,// 0x7F84
	   TelematicsHostGeneralFail,			// 0x7FFF
	   AuthenticationComplete,				// 0x7003
       IncompleteMessage,					// 0x2F0A
	   PingResponse							// 0x80FF
	}
