package com.jallano;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;

/**
 * Sends the message just sent to the peers again while its ACK is awaited, a few times at most. It
 * stops once the ACK arrives or a newer message that awaits one has been sent; messages sent without a
 * timer, such as a status line after a TURN, don't stop it. It sends directly, not through
 * sendMessage2, which would start another timer.
 */
class ResendTask implements Runnable
{
    ResendTask(final BackgammonWithPalsService containingService)
    {
        service = containingService;
        // Taken when the task is made, so later sends don't change what this task resends.
        message = BackgammonWithPalsService.lastSentMessage;
        // Each new task replaces awaited, which tells every older task to stop at its next check.
        awaited = message;
    }
    @Override
    public void run()
    {
        // At most three resends, 15 s apart, so a task runs about 45 s at most.
        for (int attempt = 0; attempt < 3; attempt++)
        {
            try
            {
                // The peer may take over 10 s to animate a move before it answers.
                Thread.sleep(15000);
            }
            catch (InterruptedException e)
            {
                // An interrupt ends the task without another send.
                return;
            }
            // Compared by reference, so a newer message with the same bytes still stops this task.
            if (!BackgammonWithPalsService.waitingForAck || awaited != message)
            {
                return;
            }
            for (Object participant : BackgammonWithPalsService.participants)
            {
                Participant p = (Participant) participant;
                // The own participant gets no copy.
                if (!p.getParticipantId().equals(BackgammonWithPalsService.myParticipantId))
                {
                    Games.RealTimeMultiplayer.sendReliableMessage(BackgammonWithPalsService.mGoogleApiClient,
                            service, message, BackgammonWithPalsService.roomId, p.getParticipantId());
                }
            }
        }
    }
    final BackgammonWithPalsService service;
    final byte[] message;
    /** The message of the newest timer. */
    private static byte[] awaited;
}
