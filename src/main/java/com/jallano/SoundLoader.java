/*
 * Loads each dice-call and move sound into the shared DiceAnnouncer soundPool. It stores each
 * returned sound ID in a static DiceAnnouncer field, where other code plays it from. As a Runnable
 * it can run off the UI thread. SoundPool.load returns the ID at once while decoding goes on in
 * the background, so a field can hold an ID before its sound is playable, and it keeps its old
 * value until its own load call has run. Every load uses the application context and priority 1.
 */
package com.jallano;

class SoundLoader implements Runnable {
    final JallaNo game;
    SoundLoader(JallaNo game) {
        this.game = game;
    }
    public void run() {
        // These are the dice-shake and move sounds, loaded first.
        DiceAnnouncer.spareSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.shake_dice, 1);
        DiceAnnouncer.spareSoundTwo = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.moveit, 1);

        DiceAnnouncer.fallbackSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.bounce, 1);

        // There is one field per single die face, from one to six.
        DiceAnnouncer.dieOneSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.yek, 1);
        DiceAnnouncer.dieTwoSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.du, 1);
        DiceAnnouncer.dieThreeSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.se, 1);
        DiceAnnouncer.dieFourSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.cihar, 1);
        DiceAnnouncer.dieFiveSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.penc, 1);
        DiceAnnouncer.dieSixSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.ses, 1);

        // There is one field per unordered roll, named with the low die first. That makes 21 in
        // all: six doubles and fifteen mixed pairs. A lookup must sort the two dice before
        // choosing a field.
        DiceAnnouncer.doubleOneSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.hepyek, 1);

        DiceAnnouncer.oneFourSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.cehariyek, 1);
        DiceAnnouncer.oneTwoSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.duyek, 1);
        DiceAnnouncer.twoTwoSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.dubara, 1);
        DiceAnnouncer.twoThreeSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.sebayudu, 1);
        DiceAnnouncer.oneThreeSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.seyek, 1);
        DiceAnnouncer.threeThreeSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.dusse, 1);
        DiceAnnouncer.threeSixSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.sesise, 1);
        DiceAnnouncer.twoFourSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.ceharidu, 1);
        DiceAnnouncer.threeFourSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.ceharise, 1);
        DiceAnnouncer.fourFourSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.dortcehar, 1);
        DiceAnnouncer.oneFiveSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.pencuyek, 1);
        DiceAnnouncer.twoFiveSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.pencudu, 1);
        DiceAnnouncer.threeFiveSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.pencuse, 1);
        DiceAnnouncer.fourFiveSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.penccihar, 1);
        DiceAnnouncer.fiveFiveSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.dubesh, 1);
        DiceAnnouncer.oneSixSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.sesiyek, 1);
        DiceAnnouncer.twoSixSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.sesidu, 1);
        DiceAnnouncer.fourSixSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.sheshcehar, 1);
        DiceAnnouncer.fiveSixSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.sesbes, 1);
        DiceAnnouncer.sixSixSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.dushesh, 1);

        // The opponent's move, and one of the own checkers sent to the bar by it.
        DiceAnnouncer.opponentMoveSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.oppmovement, 1);
        DiceAnnouncer.bearOffSound = DiceAnnouncer.soundPool.load(game.getApplicationContext(), R.raw.oppmovementbarchecker, 1);
    }
}
