package com.jallano;

/**
 * The sounds and roll announcements of SoundEffects, under the name the game code and SoundLoader
 * use.
 */
public class DiceAnnouncer extends SoundEffects {
}
