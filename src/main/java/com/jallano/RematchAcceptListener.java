package com.jallano;

import android.content.DialogInterface;

class RematchAcceptListener implements DialogInterface.OnClickListener
{
    RematchAcceptListener(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, final int buttonId)
    {
        // Highlighting and game state are reset before WAITING is sent.
        BoardRenderer.highlightEnabled = false;
        BackgammonWithPalsService.gameState.resetForRematch();
        MessageType requestType = MessageType.WAITING;
        PacketBuilder build = new PacketBuilder(5, requestType.getCode());
        JallaNo.gameService.sendMessage2(build.build());
    }
    final MainActivity activity;
}
