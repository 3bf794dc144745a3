// Stand-in for the Baidu TTS SDK (com.baidu.tts.client), see SpeechSynthesizer.
package com.baidu.tts.client;

public enum TtsMode { ONLINE, OFFLINE, MIX }
