package com.brilabex.sdk.remoteapi.model;

/**
 * Stand-in for the Brilabex SDK's application options: the language and voice files to use.
 */
public class Options
{
    private String mLanguage;
    private String mVoice;

    public void setLanguage(String language)
    {
        mLanguage = language;
    }

    public void setVoice(String voice)
    {
        mVoice = voice;
    }
}
