package com.jallano;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;

/**
 * Sends the last message to the peers again while its ACK is awaited, a few times at most. It stops
 * once the ACK arrives or a newer message has been sent. It sends directly, not through sendMessage2,
 * which would start another timer.
 */
class ResendTask implements Runnable
{
    ResendTask(final BackgammonWithPalsService containingService)
    {
        service = containingService;
    }
    @Override
    public void run()
    {
        final byte[] message = BackgammonWithPalsService.lastSentMessage;
        for (int attempt = 0; attempt < 3; attempt++)
        {
            try
            {
                // The peer may take over 10 s to animate a move before it answers.
                Thread.sleep(15000);
            }
            catch (InterruptedException e)
            {
                return;
            }
            if (!BackgammonWithPalsService.waitingForAck || BackgammonWithPalsService.lastSentMessage != message)
            {
                return;
            }
            for (Object participant : BackgammonWithPalsService.participants)
            {
                Participant p = (Participant) participant;
                if (!p.getParticipantId().equals(BackgammonWithPalsService.myParticipantId))
                {
                    Games.RealTimeMultiplayer.sendReliableMessage(BackgammonWithPalsService.mGoogleApiClient,
                            service, message, BackgammonWithPalsService.roomId, p.getParticipantId());
                }
            }
        }
    }
    final BackgammonWithPalsService service;
}
