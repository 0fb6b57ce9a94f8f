/*
 * Runs the backgammon app's one activity. It switches among four top-level screens, sends button
 * clicks and results from the Play Games screens into room creation, invitation handling, sign-in
 * and saved-game loading, and builds the board view for single-player or multiplayer play. Most
 * state is shared through static fields on BackgammonWithPalsService (API client, current screen
 * id, pending invitation, room id, game flags) and on BoardState, which the status and chat
 * methods fill. Screen changes in this class go through showScreen, which records the current
 * screen and decides whether the invitation popup shows. onCreate binds the service, wires the
 * widgets and inflates the two chat panels that startSinglePlayer and startMultiPlayer later
 * attach to the game frame.
 */
package com.jallano;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.Plus;
import com.purplebrain.adbuddiz.sdk.a_2;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

public class MainActivity extends FragmentActivity implements
        TextToSpeech.OnInitListener, View.OnClickListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    // logging tag
    public static String TAG = MainActivity.class.getSimpleName();
    /**
     * Static handle to the live activity. It is set at the start of onCreate and cleared at the
     * end of onDestroy, and onActivityResult passes it to showResultFailure when sign-in fails.
     */
    public static MainActivity instance = null;
    /**
     * The four top-level screens. showScreen makes exactly one of them visible and sets the other
     * three to GONE.
     */
    final static int[] screenIds = new int[]{R.id.screen_game, R.id.screen_main,
            R.id.screen_sign_in, R.id.screen_wait};
    /**
     * Each of these views gets this activity as its click listener in onCreate and again in
     * onStart, and onClick switches on these same ids.
     */
    final static int[] buttonIds = new int[]{R.id.button_single_player, R.id.button_accept_popup_invitation,
            R.id.button_invite_players, R.id.button_quick_game, R.id.button_see_invitations, R.id.button_sign_in,
            R.id.button_sign_out, R.id.show_achievements_button, R.id.show_leaderboard_button};
    /**
     * Inflated once in onCreate with no parent. It is only added to the game frame when a start
     * method builds a new board view.
     */
    public View scrollPanel;
    /**
     * Holds scrollTextView. It is inflated and attached the same way as scrollPanel.
     */
    public View bottomPanel;
    /**
     * Created at the end of onCreate with this activity as init listener. onInit sets its language
     * and onDestroy stops and shuts it down.
     */
    public TextToSpeech tts;
    /**
     * Target of every emoji click and emoji backspace, and the field the chat listeners set in
     * onCreate are attached to.
     */
    public EmojiconEditText chatInput;
    /**
     * Taken from scrollPanel. The status and chat append methods overwrite its text with the
     * newest line, or with the second half of a split line.
     */
    public EmojiconEditText scrollInput;
    public EmojiconTextView chatTextView;
    /**
     * Taken from bottomPanel and given a scrolling movement method. It keeps the full history of
     * status and chat lines, one per row.
     */
    public EmojiconTextView scrollTextView;
    public CheckBox useSystemDefault;
    /**
     * Stays null until a start method builds the board. onStop and onDestroy reset it to null, so
     * the next start rebuilds the game frame, and updateScreen only switches to the game screen
     * while it is null.
     */
    private BackgammonBoardView gameView = null;
    /**
     * Bound in onCreate and unbound in onDestroy, both through the application context, so the two
     * calls match.
     */
    private ServiceConnection serviceConnection = new GameServiceConnection(this);
    /**
     * Periodic save timer created when a saved game is picked. It is cancelled and replaced on the
     * next pick, and cancelled in onDestroy.
     */
    private Timer loadTimer = null;

    // Saves the snapshot.
    // This writes the given data, cover image and description to the named snapshot.
    final PendingResult saveSnapshot(
            String unique, byte[] data, Bitmap escherImage, String description) {
        // createIfNotFound is true, so a name that does not exist yet creates a new snapshot.
        // await() below blocks the calling thread until the open finishes, so this method belongs
        // on a worker thread.
        PendingResult<Snapshots.OpenSnapshotResult> open = Games.Snapshots.open(
                BackgammonWithPalsService.mGoogleApiClient, unique, true);
        Snapshots.OpenSnapshotResult openResult = open.await();
        // Stays null when the open fails, and the method then returns null. Callers must check for
        // null before waiting on the result.
        PendingResult<Snapshots.CommitSnapshotResult> pendingResult = null;
        if (openResult.getStatus().isSuccess()) {
            Snapshot snapshot = openResult.getSnapshot();
            snapshot.getSnapshotContents().writeBytes(data);
            // Write to the snapshot
            SnapshotMetadataChange snapshotMetadataChange = new SnapshotMetadataChange.Builder().
                    setCoverImage(escherImage).setDescription(description).build();
            // The commit is returned without being awaited, so the caller decides whether to block
            // until contents and metadata are stored.
            pendingResult = Games.Snapshots.commitAndClose(BackgammonWithPalsService.mGoogleApiClient,
                    snapshot, snapshotMetadataChange);
        }
        return pendingResult;
    }

    // Resolves snapshot conflicts by keeping the most recently modified snapshot.
    final Snapshot resolveSnapshot(
            Snapshots.OpenSnapshotResult openResult, int limit) {
        // attempts is one more than the depth passed in and becomes the limit of the next
        // recursive call. Starting from 0, three conflicts in a row give attempts 1, 2 and then 3;
        // at 3 the check below fails, the error toast shows and null is returned.
        int attempts = limit + 1;
        Snapshot snapshot = null;
        // Any status code not listed here falls through the switch and leaves snapshot null.
        switch (openResult.getStatus().getStatusCode()) {
            case GamesStatusCodes.STATUS_OK:
                snapshot = openResult.getSnapshot();
                break;
            // When contents are unavailable, the snapshot object is still returned, so callers get
            // metadata even without data.
            case GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE:
                snapshot = openResult.getSnapshot();
                break;
            case GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT:
                Snapshot snapshot1 = openResult.getSnapshot();
                Snapshot snapshot2 = openResult.getConflictingSnapshot();
                Snapshot mostRecentSnapshot = null;
                long snapshot1Timestamp = snapshot1.getMetadata().getLastModifiedTimestamp();
                long snapshot2Timestamp = snapshot2.getMetadata().getLastModifiedTimestamp();
                // On equal timestamps the first snapshot wins.
                if (snapshot1Timestamp >= snapshot2Timestamp) {
                    mostRecentSnapshot = snapshot1;
                } else {
                    mostRecentSnapshot = snapshot2;
                }
                // The conflict is resolved by keeping the newer of the two. The reopened result
                // can report a new conflict, which is why it goes back through this method.
                PendingResult<Snapshots.OpenSnapshotResult> pendingResult = Games.Snapshots.resolveConflict(
                        BackgammonWithPalsService.mGoogleApiClient, openResult.getConflictId(), mostRecentSnapshot);
                Snapshots.OpenSnapshotResult openResult2 = pendingResult.await();
                if (attempts < 3) {
                    snapshot = resolveSnapshot(openResult2, attempts);
                } else {
                    // Retries are used up. The user sees the error text, and the method returns
                    // null because snapshot was never assigned on this path.
                    String errorString = getString(R.string.snapshoterror);
                    Log.e(TAG, errorString);
                    Toast toast = Toast.makeText(
                            getBaseContext(),
                            errorString, Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
        }
        return snapshot;
    }

    // Handle the result of the invitation inbox UI, where the player can pick an invitation to accept. We react by accepting the selected invitation,
    // if any.
    private final void handleInvitationResult(int response, Intent data) {

        // On cancel, updateScreen replaces the wait screen that onClick showed before opening the
        // inbox with the screen that fits the connection and game state.
        if (response != Activity.RESULT_OK) {
            // canceled
            Log.w(TAG, "*** invitation inbox UI cancelled, " + response);
            updateScreen();

        } else {
            Log.d(TAG, "Invitation inbox UI succeeded.");
            // On RESULT_OK the intent's extras are read without a null check. A missing invitation
            // makes both the stored and the accepted id null.
            Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

            // accept invitation
            BackgammonWithPalsService.pendingInvitationId = inv != null ? inv.getInvitationId() : null;
            // acceptInvitation switches to the wait screen and stores the same id in
            // pendingInvitationId again.
            acceptInvitation(inv != null ? inv.getInvitationId() : null);
        }
    }

    // Handle the result of the "Select players UI" we launched when the user clicked the
    // "Invite friends" button. We react by creating a room with those players.
    private final void handleSelectPlayersResult(int response, Intent data) {
        // On cancel, updateScreen leaves the wait screen that onClick showed before opening the
        // picker.
        if (response != Activity.RESULT_OK) {
            Log.w(TAG, "*** select players UI cancelled, " + response);
            updateScreen();

        } else {
            Log.d(TAG, "Select players UI succeeded.");

            // get the invitee list
            final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
            // The picker is opened from onClick with a minimum and maximum of one opponent, so
            // this list normally holds one id, or none when the user chose an automatch slot.
            Log.d(TAG, "Invitee count: " + invitees.size());

            // get the automatch criteria
            Bundle autoMatchCriteria = null;
            // Missing extras default to 0, and criteria are only built when either bound is
            // positive. For example, picking one automatch slot gives min 1 and max 1, so the
            // criteria are (1, 1, 0).
            int minAutoMatchPlayers =
                    data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
            int maxAutoMatchPlayers =
                    data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);

            if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
                // The exclusive bit mask of 0 places no role limits on matched players.
                autoMatchCriteria = RoomConfig.createAutoMatchCriteria(
                        minAutoMatchPlayers, maxAutoMatchPlayers, 0);
                Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);
            }

            // create the room
            Log.d(TAG, "Creating room...");
            // The service object is the room update listener, the message listener and the room
            // status listener, so every callback for this room reaches it.
            RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(JallaNo.gameService);
            rtmConfigBuilder.addPlayersToInvite(invitees);
            rtmConfigBuilder.setMessageReceivedListener(JallaNo.gameService);
            rtmConfigBuilder.setRoomStatusUpdateListener(JallaNo.gameService);
            if (autoMatchCriteria != null) {
                rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
            }
            // The wait screen and the keep-on flag are set before create is called, so the device
            // stays awake through the handshake. leaveRoom clears the flag.
            showScreen(R.id.screen_wait);
            keepScreenOn();
            // The call only starts room creation. Progress and the finished room arrive through
            // the listeners registered above.
            Games.RealTimeMultiplayer.create(BackgammonWithPalsService.mGoogleApiClient, rtmConfigBuilder.build());
            Log.d(TAG, "RoomInfo created, waiting for it to be ready...");
        }
    }

    //This method displays the Emoji panel.
    void showEmojicons(boolean setVisible) {
        // Each call replaces whatever fragment is in the emojicons container. The flag is passed
        // unchanged to the fragment factory.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.emojicons, EmojiconsFragment.newInstance(setVisible))
                .commit();
    }

    // Start a quick-game with one random opponent
    private final void startQuickGame() {
        // auto-match criteria to invite one random automatch opponent.
        Bundle am = RoomConfig.createAutoMatchCriteria(1, 1, 0);

        // Build the room config:
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(JallaNo.gameService);
        // Same listener wiring as the invite path, so quick games and invited games report through
        // one service.
        rtmConfigBuilder.setMessageReceivedListener(JallaNo.gameService);
        rtmConfigBuilder.setRoomStatusUpdateListener(JallaNo.gameService);
        // Minimum and maximum are both 1, so exactly one random opponent is matched, with no role
        // mask.
        rtmConfigBuilder.setAutoMatchCriteria(am);

        // Create and start the game!
        Games.RealTimeMultiplayer.create(BackgammonWithPalsService.mGoogleApiClient, rtmConfigBuilder.build());
        // Here the wait screen is shown after create is called, unlike the invite path.
        showScreen(R.id.screen_wait);
        keepScreenOn();
        Log.d(TAG, "startQuickGame:^");
    }

    // Show the invitation-accept popup with the text that the other player is inviting you to join them in a match
    public void showInvitation(Invitation invitation) {
        TextView text = (TextView) findViewById(R.id.incoming_invitation_text);
        // The inviter's display name is put before the localized text. showScreen is then called
        // with the current screen id to re-check popup visibility, and the popup only appears if
        // pendingInvitationId is already set.
        text.setText(invitation.getInviter().getDisplayName() + " " +
                getString(R.string.is_inviting_you));
        // switch to screen that shows the invitation
        showScreen(BackgammonWithPalsService.currentScreenId);
    }

    // Show the waiting room UI to track the progress of other players as they enter the room and get connected.
    final void showWaitingRoom(Room room) {
        // we require everyone to join the game before we start it
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(BackgammonWithPalsService.mGoogleApiClient,
                room, Integer.MAX_VALUE);
        // show waiting room UI
        startActivityForResult(i, 10002);
        // Integer.MAX_VALUE as the minimum players means the waiting room only reports success
        // once everyone has connected. The result comes back under request code 10002, where OK
        // starts multiplayer and leaving or cancelling calls leaveRoom.
        Log.d(TAG, "showWaitingRoom:^");
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // The emoji always goes into the chat input, whichever input has focus.
        EmojiconsFragment.input(chatInput, emojicon);
    }

    /**
     * Synchronized on the activity, like appendChatMessage, so the two never interleave their
     * writes to the shared BoardState fields.
     */
    public synchronized void appendStatusMessage(String message) {
        // A clock suffix is added in the device locale's 24-hour format. For example, "hello"
        // becomes "hello @ 14:03:27", which is 16 characters.
        Date cTime = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss", JallaNo.locale);
        String time = dateformat.format(cTime);
        message += " @ " + time;
        // Index 1 tags status lines. appendChatMessage uses 2 for chat lines.
        BoardState.selectedIndex = 1;
        BoardState.statusText = message;
        // The measurement is written into the shared BoardState.dirtyRect, not a local rect.
        PaintPalette.greenLabelPaint.getTextBounds(message, 0, message.length(), BoardState.dirtyRect);
        // 500dp is used as the width when the board layout has not been measured yet.
        float pixel500 = MathUtil.dpToPx(500);
        float screenWidth = (BoardLayout.fullScreenRect != null) ? BoardLayout.fullScreenRect.width() : pixel500;
        // A line is split when its pixel width is more than the screen width minus 150dp. The
        // split is at the character midpoint, not at a measured point, so the 16-character example
        // breaks into "hello @ " and "14:03:27".
        if (BoardState.dirtyRect.width() > (screenWidth - MathUtil.dpToPx(150))) {
            String firstpart = message.substring(0, message.length() / 2);
            String nextpart = message.substring(message.length() / 2, message.length());
            BoardState.items.add(new IndexedLabel(1, firstpart));
            BoardState.items.add(new IndexedLabel(1, nextpart));
            if (scrollInput != null || scrollTextView != null) {
                // The input only shows the second half, while the text view gets both halves on
                // separate rows.
                scrollInput.setText(nextpart);
                scrollTextView.append(firstpart + "\n");
                scrollTextView.append(nextpart + "\n");
            }
        } else {
            if (scrollInput != null || scrollTextView != null) {
                BoardState.items.add(new IndexedLabel(1, message));
                scrollInput.setText(message);
                scrollTextView.append(message + "\n");
            }
        }
    }

    public final void sendLogByEmail(String emailAddress, String message) {
        String[] recipient = {emailAddress};
        // The rfc822 type limits the chooser to apps that handle mail messages.
        Intent devEmail = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        devEmail.setType("message/rfc822");
        devEmail.putExtra(Intent.EXTRA_EMAIL, recipient);
        devEmail.putExtra(Intent.EXTRA_SUBJECT, "Backgammon With Pals Log");
        devEmail.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startActivity(Intent.createChooser(devEmail, "Choose an email client from..."));
        } catch (ActivityNotFoundException ex) {
            // Raised when no installed app can take the send intent. The user gets a toast and no
            // exception leaves this method.
            Toast toast = Toast.makeText(this, "No email client installed.", Toast.LENGTH_LONG);
            toast.show();
        }
    }

    public void showErrorDialog(String title, String buttonLabel, Exception exception) {
        // The dialog body is the exception's own message, and the positive button is handled by
        // ErrorDialogListener.
        AlertDialog.Builder errorMessageDialogBuilder = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(exception.getMessage())
                .setPositiveButton(buttonLabel, new ErrorDialogListener(this));
        errorMessageDialogBuilder.show();
    }

    public void showToast(byte[] message) {
        // Decoded with the platform default charset.
        String string = new String(message);
        //Convert display message.
        String string_substring = string.substring(1); //Skip the first byte.
        String string_trim = string_substring.trim(); //Strip spaces uses .trim()
        LayoutInflater inflater = getLayoutInflater();
        // The custom layout is inflated under toast_layout_root. Text is appended to it, so the
        // same width-split rule as the status lines decides whether it takes one row or two.
        View layout = inflater.inflate(R.layout.custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        EmojiconTextView text = (EmojiconTextView) layout.findViewById(R.id.txtEmojicon2);
        Rect r = new Rect();
        PaintPalette.greenLabelPaint.getTextBounds(string_trim, 0, string_trim.length(), r);
        float pixel500 = 500.0f;
        float screenWidth = (BoardLayout.fullScreenRect != null) ? BoardLayout.fullScreenRect.width() : pixel500;
        // Same midpoint split as appendStatusMessage. For example, a trimmed 11-character message
        // is split into 5 and 6 characters.
        if (r.width() > (screenWidth - MathUtil.dpToPx(150))) {
            String firstpart = string_trim.substring(0, string_trim.length() / 2);
            String nextpart = string_trim.substring(string_trim.length() / 2, string_trim.length());
            text.append(firstpart + "\n");
            text.append(nextpart);
        } else {
            text.append(string_trim);
        }
        // A toast with a custom view needs its view set explicitly. It is centered vertically and
        // shown for the long duration.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
        // The same text, with the opponent label in front, also goes into the status history, so
        // it stays after the toast disappears.
        appendStatusMessage(MathUtil.getOpponentLabel() + string_trim);
    }

    final void showScreen(int screenId) {
        // make the requested screen visible; hide all others.
        for (int id : screenIds) {
            // Views are looked up on every call, so all four screen ids must exist in the content
            // layout set in onCreate.
            findViewById(id).setVisibility(screenId == id ? View.VISIBLE : View.GONE);
        }
        // currentScreenId always records the screen currently shown. The invitation popup, the back
        // key and handleLoadGameRequest all read it.
        BackgammonWithPalsService.currentScreenId = screenId;
        boolean showInvPopup;
        // The popup is shown only when an invitation is pending. In multiplayer it appears
        // on the main screen only, otherwise also on the game screen.
        if (BackgammonWithPalsService.pendingInvitationId == null) {
            // no invitation, so no popup
            showInvPopup = false;
        } else if (BackgammonWithPalsService.isMultiplayer) {
            // in this mode, the popup is only shown on the main screen.
            showInvPopup = (BackgammonWithPalsService.currentScreenId == R.id.screen_main);
        } else {
            // otherwise the popup is shown on the main and game screens.
            showInvPopup = (BackgammonWithPalsService.currentScreenId == R.id.screen_main ||
                    BackgammonWithPalsService.currentScreenId == R.id.screen_game);
        }
        // For example, with an invitation pending in multiplayer, the popup is hidden on the game
        // screen. In single-player it shows on both the main and the game screen.
        findViewById(R.id.invitation_popup).setVisibility(showInvPopup ? View.VISIBLE : View.GONE);
    }

    /**
     * Works the same way as appendStatusMessage, but tags its labels with index 2 for chat.
     */
    public synchronized void appendChatMessage(String message) {
        Date cTime = new Date();
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm:ss", JallaNo.locale);
        String time = dateformat.format(cTime);
        message += " @ " + time;
        BoardState.selectedIndex = 2;
        BoardState.statusText = message;
        PaintPalette.greenLabelPaint.getTextBounds(message, 0, message.length(), BoardState.dirtyRect);
        float pixel500 = MathUtil.dpToPx(500);
        float screenWidth = (BoardLayout.fullScreenRect != null) ? BoardLayout.fullScreenRect.width() : pixel500;
        if (BoardState.dirtyRect.width() > (screenWidth - MathUtil.dpToPx(150))) {
            String firstpart = message.substring(0, message.length() / 2);
            String nextpart = message.substring(message.length() / 2, message.length());
            BoardState.items.add(new IndexedLabel(2, firstpart));
            BoardState.items.add(new IndexedLabel(2, nextpart));
            if (scrollInput != null || scrollTextView != null) {
                scrollInput.setText(nextpart);
                scrollTextView.append(firstpart + "\n");
                scrollTextView.append(nextpart + "\n");
            }
        } else {
            // The chat label is added to BoardState.items even when the scroll panels are absent.
            BoardState.items.add(new IndexedLabel(2, message));
            if (scrollInput != null || scrollTextView != null) {
                scrollInput.setText(message);
                scrollTextView.append(message + "\n");
            }
        }
    }

    /**
     * Returns true only when the request was offered to the user, which only happens while the
     * game screen is current. On any other screen it returns false and nothing is shown.
     */
    public final boolean handleLoadGameRequest(byte[] loadGameRequest) {
        byte[] serializedData = new byte[loadGameRequest.length];
        // The leading tag byte is dropped. For a 10-byte request, bytes 1 to 9 are copied to
        // positions 0 to 8. The request must hold at least one byte, because an empty array makes
        // the copy length negative and arraycopy throws.
        System.arraycopy(loadGameRequest, 1, serializedData, 0, loadGameRequest.length - 1);
        boolean handled = false;
        if (BackgammonWithPalsService.currentScreenId == R.id.screen_game) {
            handled = true;
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_loadsavedgame_requested);
            String titleloadsavedgamefrompeer = getString(R.string.titleloadsavedgamefrompeer);
            dialog.setTitle(titleloadsavedgamefrompeer);
            Button acceptDialog = (Button) dialog.findViewById(R.id.dialogButtonAccept);
            // The accept listener gets the stripped payload and the dialog, so it can load the
            // game and close the dialog itself.
            acceptDialog.setOnClickListener(new LoadRequestAcceptListener(this, serializedData, dialog));
            Button declineDialog = (Button) dialog.findViewById(R.id.dialogButtonDecline);
            declineDialog.setOnClickListener(new LoadRequestDeclineListener(this, dialog));
            dialog.show();
        }
        return handled;
    }

    // Accept the given invitation.
    final void acceptInvitation(String inv) {
        // accept the invitation
        RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(JallaNo.gameService);
        // Same three listener roles as the create paths, but joining by invitation id instead of
        // creating a room.
        rtmConfigBuilder.setInvitationIdToAccept(inv).setMessageReceivedListener(JallaNo.gameService)
                .setRoomStatusUpdateListener(JallaNo.gameService);
        // show the wait screen and prevent screen from sleeping during handshake
        showScreen(R.id.screen_wait);
        // Keeps the device awake until leaveRoom clears the flag.
        keepScreenOn();
        // join the room
        Games.RealTimeMultiplayer.join(BackgammonWithPalsService.mGoogleApiClient, rtmConfigBuilder.build());
        // The joined id stays recorded, and it is the id the popup's accept button passes back
        // here.
        BackgammonWithPalsService.pendingInvitationId = inv;
        Log.d(TAG, "Accepting invitation: " + inv);
    }

    final void loadSnapshot(String snapshotName) {
        // A new task is made on each call, and the chosen snapshot name is its only argument.
        LoadSnapshotTask loadSnapshotTask = new LoadSnapshotTask(this);
        loadSnapshotTask.execute(snapshotName);
    }

    public final void connectGoogleApi() {
        // connect to google play services
        if (JallaNo.gameService.mGoogleApiClient == null) {
            // The client is built only once. Later calls do nothing while the static client
            // exists. The Games scope covers rooms and achievements, and the Drive app-folder
            // scope is what saved-game snapshots use. The connection callbacks go to the service,
            // and popups are anchored to the content view.
            JallaNo.gameService.mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(JallaNo.gameService)
                    .addOnConnectionFailedListener(JallaNo.gameService)
                    .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .addApi(Drive.API)
                    .addScope(Drive.SCOPE_APPFOLDER)
                    .setViewForPopups(getWindow().getDecorView().findViewById(R.id.content))
            .build();
            // The same static field assigned above, reached through the class name.
            BackgammonWithPalsService.mGoogleApiClient.connect();
            Log.d(TAG, "gApiClientConnect:^");
        }
    }

    public void showRematchDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String rematch = getString(R.string.questionrematch);
        // Accept and decline each get their own listener, and both get this activity.
        builder.setMessage(rematch)
                .setPositiveButton(getString(R.string.questionaccept), new RematchAcceptListener(this))
                .setNegativeButton(getString(R.string.questiondecline), new RematchDeclineListener(this));
        AlertDialog dialog2 = builder.create();
        dialog2.show();
    }

    // Show the generic double dialog
    public final void showDoubleDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_double_requested);
        String titlereallyacceptdouble = getString(R.string.reallyacceptdouble);
        dialog.setTitle(titlereallyacceptdouble);
        // The dialog can't be cancelled, so the back key or a touch outside won't dismiss it. Only
        // the accept and decline buttons, whose listeners get the dialog, can close it.
        dialog.setCancelable(false);
        Button acceptDialog = (Button) dialog.findViewById(R.id.dialogButtonAccept);
        acceptDialog.setOnClickListener(new DoubleAcceptListener(this, dialog));
        Button declineDialog = (Button) dialog.findViewById(R.id.dialogButtonDecline);
        declineDialog.setOnClickListener(new DoubleDeclineListener(this, dialog));
        dialog.show();
    }

    public final void showChatPanel() {
        View emoji = findViewById(R.id.rockerhieuLinearLayout);
        // onKeyDown uses this layout's visibility to decide between the leave-room prompt and
        // closing the chat.
        emoji.setVisibility(View.VISIBLE);
    }

    public final void showSendEmailDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_send_email);
        String dialogemailtitle = getString(R.string.dialogemailtitle);
        dialog.setTitle(dialogemailtitle);
        Button emailSend = (Button) dialog.findViewById(R.id.dialogEmailSend);
        final EditText emailAddress = (EditText) dialog.findViewById(R.id.editTextEmail);
        // The EditText is passed itself, not its text, so the listener reads the address when Send
        // is pressed.
        emailSend.setOnClickListener(new SendEmailListener(this, emailAddress, dialog));
        Button emailCancel = (Button) dialog.findViewById(R.id.dialogEmailCancel);
        emailCancel.setOnClickListener(new CancelEmailListener(this, dialog));
        dialog.show();
    }

    public final void showSavedGames() {
        // The title comes from resources. Adding and deleting saved games are both allowed, and at
        // most 5 snapshots are listed. The result comes back under request code 9009.
        Intent snapshotIntent = Games.Snapshots.getSelectSnapshotIntent(BackgammonWithPalsService.mGoogleApiClient,
                getString(R.string.seemysaved), true, true, 5);
        startActivityForResult(snapshotIntent, 9009);
    }

    final void createNewSnapshot() {
        // A fresh task is started for each new-snapshot request from the saved-games screen.
        NewSnapshotTask newSnapshotTask = new NewSnapshotTask(this);
        newSnapshotTask.execute();
    }

    final void updateScreen() {

        // Once a game has started, the game screen is shown only if no board view exists yet.
        if (BackgammonWithPalsService.isConnected() && BackgammonWithPalsService.gameStarted == false) {
            // Connected but no game started: the main menu.
            showScreen(R.id.screen_main);
        } else if (BackgammonWithPalsService.isConnected() && BackgammonWithPalsService.gameStarted == true) {
            // With a board view already present nothing changes, so the game screen that is
            // already showing stays.
            if (gameView == null)
                showScreen(R.id.screen_game);
        } else {
            // Not connected leads to the sign-in screen, whatever the game flags say.
            showScreen(R.id.screen_sign_in);
        }
    }

    // Start the gameplay phase of the game.
    public void startSinglePlayer() {

        // Both flags are set first. isMultiplayer false lets showScreen show an invitation popup
        // on the game screen too.
        BackgammonWithPalsService.gameStarted = true;
        BackgammonWithPalsService.isMultiplayer = false;


        if (gameView == null) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.screen_game);
            // The frame is cleared before re-adding, so the board and both panels are only
            // attached once. The board goes in at index 0, so the panels added after it draw on
            // top.
            frameLayout.removeAllViews();
            gameView = new BackgammonBoardView(this);
            gameView.setBackgroundColor(Color.TRANSPARENT);

            frameLayout.addView(gameView, 0);
            frameLayout.addView(bottomPanel);
            frameLayout.addView(scrollPanel);

            // keep the layout stable
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            BackgammonWithPalsService.isHostTurn = true; //assign host's turn.
            BackgammonWithPalsService.gameState.setUpBoard();
            BackgammonWithPalsService.gameController.initState();
            BackgammonWithPalsService.gameState.started = true;
            showScreen(R.id.screen_game); //show the game screen.
        } else {
            BackgammonWithPalsService.isHostTurn = true; //assign host's turn.

            // On a repeat start, both state and controller reset their game variables before the
            // board is set up again.
            BackgammonWithPalsService.gameState.resetGameVars();
            BackgammonWithPalsService.gameController.resetGameVars();
            BackgammonWithPalsService.gameState.setUpBoard();

            BackgammonWithPalsService.gameController.initState();
            BackgammonWithPalsService.gameState.started = true;

            showScreen(R.id.screen_game);
        }
        Log.d(TAG, "startGameSinglePlayer:^");
    }


    @Override
    public final void onActivityResult(int requestCode, int responseCode,
                                       Intent intent) {
        // Each request code matches a startActivityForResult call in this class. 10003 and 10004,
        // from achievements and the leaderboard, have no case and are ignored.
        super.onActivityResult(requestCode, responseCode, intent);
        Log.d(TAG, "onActivityResult( )");
        switch (requestCode) {
            case 10000:
                // we got the result from the "select players" UI -- ready to create the room
                handleSelectPlayersResult(responseCode, intent);
                Log.d(TAG, "RC_SELECT_PLAYERS");
                break;
            case 10001:
                // we got the result from the "select invitation" UI (invitation inbox). We're ready to accept the selected invitation:
                handleInvitationResult(responseCode, intent);
                Log.d(TAG, "RC_INVITATION_INBOX");
                break;
            case 10002:
                // we got the result from the "waiting room" UI.
                if (responseCode == Activity.RESULT_OK) {
                    // Every player has connected to the room, because of the waiting room's
                    // minimum, so the board can be built.
                    startMultiPlayer();
                } else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM
                        || responseCode == Activity.RESULT_CANCELED) {
                    // player wants to leave the room.
                    leaveRoom();
                }
                // Other waiting-room responses take no action.
                Log.d(TAG, "RC_WAITING_ROOM");
                break;
            case 9001:
                // we're coming back from Play Games' sign in UI.
                if (responseCode == Activity.RESULT_OK) {
                    // user asked to try to resolve connection failure:
                    // they're coming back from the activity launched by
                    // Play Games services to resolve a connection problem.
                    // We should be able to get connected now
                    BackgammonWithPalsService.resolvingConnectionFailure = false;
                    // Both flags are cleared before reconnecting, so a new failure is handled as a
                    // fresh attempt.
                    BackgammonWithPalsService.autoSignIn = false;
                    BackgammonWithPalsService.mGoogleApiClient.connect();
                } else {
                    // Bring up an error dialog to alert the user that sign-in
                    // failed.
                    BackgammonWithPalsService.resolvingConnectionFailure = false;
                    // The static activity handle is passed, so the failure dialog is shown over
                    // this activity.
                    BackgammonWithPalsService.showResultFailure(instance, responseCode);
                }
                Log.d(TAG, "RC_SIGN_IN");
                break;
            case 9009:
                // we got the result from the "select snapshot" UI. We're ready to use it to load the game:
                // If the Intent contains an extra with the key
                // Snapshots#EXTRA_SNAPSHOT_METADATA, that means the user selected that
                // (existing) saved game.
                if (intent != null) {
                    // A picked snapshot carries metadata, while the add button carries only the
                    // new-snapshot extra. With neither, nothing happens.
                    if (intent.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA)) {
                        // Load a snapshot.
                        SnapshotMetadata snapshotMetadata = intent
                                .getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
                        String currentSaveName = snapshotMetadata.getUniqueName();
                        // Load the game data from the Snapshot intent.
                        loadSnapshot(currentSaveName);
                        // The highlight flag is turned on as soon as the load starts.
                        BoardRenderer.highlightEnabled = true;
                        //schedules a periodic task every 2 minutes, in place of the last load's.
                        if (loadTimer != null) loadTimer.cancel();
                        loadTimer = new Timer();
                        // Fixed-rate timing: the first save runs 120000 ms (2 minutes) after the
                        // load and then every 2 minutes. Late runs are caught up instead of
                        // drifting.
                        loadTimer.scheduleAtFixedRate(new SnapshotSaveTimerTask(this),
                                120000L,
                                120000L);
                        Log.d(TAG, "Load gameblogscrollhidden snapshot...");
                    } else if (intent
                            .hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW)) {
                        //load a new snapshot
                        Log.d(TAG, "Create gameblogscrollhidden new snapshot...");
                        // The new-snapshot branch does not start the periodic save timer.
                        createNewSnapshot();
                    }
                }
                Log.d(TAG, "RC_SAVED_GAMES");
                break;
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_single_player:
                // Works without a signed-in client. It builds or resets the local board.
                startSinglePlayer();
                break;

            case R.id.button_sign_in:
                // user wants to sign in
                BackgammonWithPalsService.autoSignIn = true;
                BackgammonWithPalsService.mGoogleApiClient.connect();
                break;
            case R.id.button_sign_out:
                // user wants to sign out
                // sign out.
                Games.signOut(BackgammonWithPalsService.mGoogleApiClient);
                // Signing out and disconnecting happen before the sign-in screen is shown.
                // updateScreen would pick that screen anyway once the client is disconnected.
                BackgammonWithPalsService.mGoogleApiClient.disconnect();
                // show sign-in button on main menu
                showScreen(R.id.screen_sign_in);
                break;
            case R.id.button_invite_players:
                // show list of invitable players
                showScreen(R.id.screen_wait);
                Intent selectPlayersIntent =
                        Games.RealTimeMultiplayer.getSelectOpponentsIntent(BackgammonWithPalsService.mGoogleApiClient, 1, 1);
                startActivityForResult(selectPlayersIntent, 10000);
                break;
            case R.id.button_see_invitations:
                // show list of pending invitations
                showScreen(R.id.screen_wait);
                // The inbox result comes back under request code 10001 and is handled by
                // handleInvitationResult.
                Intent invitationInboxIntent = Games.Invitations.getInvitationInboxIntent(BackgammonWithPalsService.mGoogleApiClient);
                startActivityForResult(invitationInboxIntent, 10001);
                break;
            case R.id.button_accept_popup_invitation:
                // user wants to accept the invitation shown on the invitation popup
                acceptInvitation(BackgammonWithPalsService.pendingInvitationId);
                break;
            case R.id.button_quick_game:
                // user wants to play against a random opponent right now.
                startQuickGame();
                break;
            case R.id.show_achievements_button:
                //need to check if connect before showing achievements.
                if (BackgammonWithPalsService.isConnected()) {
                    // Only opened while connected. Otherwise the tap does nothing.
                    Intent intent = Games.Achievements.getAchievementsIntent(BackgammonWithPalsService.mGoogleApiClient);
                    startActivityForResult(intent, 10003);
                }
                break;
            case R.id.show_leaderboard_button:
                //need to check if connect before showing the leaderboard.
                if (BackgammonWithPalsService.isConnected()) {
                    Intent intent = Games.Leaderboards.getLeaderboardIntent(
                            BackgammonWithPalsService.mGoogleApiClient, getString(R.string.leaderboard_id));
                    startActivityForResult(intent, 10004);
                }
                break;
        }

    }

    public void onClickEMOJET(View v) {
        // Same action as the chat icon's handler.
        showChatPanel();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so other code reaching instance finds it during the rest of
        // setup.
        instance = this;
        // bind the game service.
        Intent gameService = new Intent(this, BackgammonWithPalsService.class);
        // The service is created on bind if it is not running. The connection object receives it
        // once it is connected.
        getApplicationContext().bindService(gameService, serviceConnection, BIND_AUTO_CREATE);
        // Locale and language are read before any timestamp formatting or speech setup uses them.
        JallaNo.locale = getResources().getConfiguration().locale;
        GameStats.language = getResources().getConfiguration().locale.getLanguage();
        JallaNo.preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        // Obtain the shared Tracker instance.
        JallaNo application = (JallaNo) getApplication();
        JallaNo.analyticsTracker = application.getTracker(TrackerType.GLOBAL_TRACKER);
        JallaNo.analyticsTracker.enableAdvertisingIdCollection(true);

        // This will expose any exceptions in your code to Google Analytics
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previous default handler is passed in, so crashes are reported and then still reach
        // the earlier handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionReporter(JallaNo.analyticsTracker, uncaughtExceptionHandler, getApplicationContext()));

        // Must come before every findViewById call below and before showScreen.
        setContentView(R.layout.activity_main);
        showScreen(R.id.screen_wait);
        // set up a click listener for everything we've got that is clickable
        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(this);
        }
        // Board margins are converted from dp once, here, into static layout fields.
        BoardLayout2.headerHeight = (int) MathUtil.dpToPx(50);
        BoardLayout2.footerHeight = (int) MathUtil.dpToPx(80);
        BoardLayout2.stakeSize = (int) MathUtil.dpToPx(35);
        BoardLayout2.labelPadding = (int) MathUtil.dpToPx(30);
        try {
            // The package version name is stored as versionString. If the lookup fails, an error
            // dialog shows the exception message.
            JallaNo.versionString = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            showErrorDialog("Error", "Okay", e);
            e.printStackTrace();
        }
        // Ad SDK setup with the publisher key.
        a_2.a("YOUR_AD_PUBLISHER_KEY");
        a_2.a(this);
        chatTextView = (EmojiconTextView) findViewById(R.id.rockerhieuEmojiconTextView);
        chatInput = (EmojiconEditText) findViewById(R.id.rockerhieuEmojiconEditText);
        // Both chat listeners get this activity, so they can reach its fields and methods.
        chatInput.addTextChangedListener(new ChatTextWatcher(this));
        chatInput.setOnEditorActionListener(new ChatEditorActionListener(this));

        useSystemDefault = (CheckBox) findViewById(R.id.use_system_default);
        // Changes to the checkbox are handled by SystemDefaultCheckListener, which gets this
        // activity.
        useSystemDefault.setOnCheckedChangeListener(new SystemDefaultCheckListener(this));

        // By default, activity will initially show the Emojicon keyboard.
        showEmojicons(false);


        // Both panels are inflated with a null parent, so they stay detached until a start method
        // adds them to the game frame.
        scrollPanel = getLayoutInflater().inflate(R.layout.gameblogscrollhidden, null);
        bottomPanel = getLayoutInflater().inflate(R.layout.gamestatusedittext_bottom, null);
        scrollInput = (EmojiconEditText) scrollPanel.findViewById(R.id.editEmojicon2);
        // The history view comes from bottomPanel, while the input comes from scrollPanel.
        scrollTextView = (EmojiconTextView) bottomPanel.findViewById(R.id.txtEmojiconScroll);
        scrollTextView.setMovementMethod(new ScrollingMovementMethod());
        // Speech setup finishes later. onInit receives the status and sets the language.
        tts = new TextToSpeech(this, this);
        Log.d(TAG, "onCreate:^");
    }

    @Override
    protected final void onDestroy() {
        // if text to speech is initialized, remove.
        if (tts != null) {
            // Speech is stopped before shutdown, so nothing still playing outlives the activity.
            tts.stop();
            tts.shutdown();
        }

        // Cancelling the timer stops any further periodic saves after the activity is gone.
        if (loadTimer != null) loadTimer.cancel();
        // Unbinds through the same application context used for binding in onCreate.
        getApplicationContext().unbindService(serviceConnection);
        super.onDestroy();
        // Cleared after super.onDestroy, so the static handle and the board view are dropped
        // together.
        instance = null;
        gameView = null;
        Log.d(TAG, "onDestroy:^");
    }

    @Override
    protected final void onPause() {
        super.onPause();
        Log.d(TAG, "onPause:^");
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The wait screen shows briefly, and updateScreen then picks the screen that fits the
        // connection and game state.
        showScreen(R.id.screen_wait);

        for (int id : buttonIds) {
            findViewById(id).setOnClickListener(this);
        }
        updateScreen();
        Log.d(TAG, "onStart:^");
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Dropping the view makes the next start method build a new board and clear the old frame
        // contents.
        gameView = null;
        Log.d(TAG, "onStop:^");
    }

    public void startMultiPlayer() {
        // Both flags are set before the board is built, so the first showScreen already hides the
        // popup on the game screen.
        BackgammonWithPalsService.gameStarted = true;
        // showScreen keeps the invitation popup off the game screen in multiplayer.
        BackgammonWithPalsService.isMultiplayer = true;

        if (gameView == null) {
            gameView = new BackgammonBoardView(this);
            gameView.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout frameLayout2 = (FrameLayout) findViewById(R.id.screen_game);
            // The old contents are cleared. The board goes in at index 0 and the two panels on
            // top, as in single-player.
            frameLayout2.removeAllViews();
            frameLayout2.addView(gameView, 0);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Set on both paths, so the renderer always treats the next draw as the first one.
            // Unlike single-player, no game state is reset here.
            BoardRenderer.firstFrame = true;

            frameLayout2.addView(bottomPanel);
            frameLayout2.addView(scrollPanel);
            showScreen(R.id.screen_game); //show the game screen.
        } else {
            BoardRenderer.firstFrame = true;
            showScreen(R.id.screen_game);
        }

        Log.d(TAG, "startGameMultiPlayer:^");
    }

    final void clearKeepScreenOn() {
        // Removes the flag that keepScreenOn adds during room setup.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // Leave the room.
    final void leaveRoom() {
        clearKeepScreenOn();
        // The service is left whenever a room id is known, also from a waiting room before the game
        // starts. The id is cleared so a second call does nothing.
        if (BackgammonWithPalsService.roomId != null) {
            Games.RealTimeMultiplayer.leave(BackgammonWithPalsService.mGoogleApiClient,
                    JallaNo.gameService, BackgammonWithPalsService.roomId);
            BackgammonWithPalsService.roomId = null;
            // After leaving, the main menu is shown directly. Without a room, updateScreen chooses
            // the screen.
            showScreen(R.id.screen_main);
        } else {
            updateScreen();
        }
        a_2.b(this);
        Log.d(TAG, "Leaving room:^");
    }

    // Sets the flag to keep this screen on during the handshake when setting up a game.
    final void keepScreenOn() {
        // Added before every room create or join, and removed by leaveRoom.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void onImageViewChatClick(View v) {
        showChatPanel();
    }

    public void onImageViewArrowClick(View v) {
        LinearLayout layoutScroll = (LinearLayout) findViewById(R.id.emojblogscroll);
        ImageView imageArrow = (ImageView) findViewById(R.id.blogupdownarrow);
        // The panel is toggled, and the arrow points up when the panel is hidden and down when it
        // is shown.
        if (layoutScroll.getVisibility() == View.VISIBLE) {
            layoutScroll.setVisibility(View.GONE);
            imageArrow.setBackground(getResources().getDrawable(R.drawable.triangleup));
        } else {
            layoutScroll.setVisibility(View.VISIBLE);
            imageArrow.setBackground(getResources().getDrawable(R.drawable.triangledown));
        }
    }

    // Implements TextToSpeech.OnInitListener.
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The language code saved in onCreate from the device locale is used to build the
            // speech locale.
            tts.setLanguage(new Locale(GameStats.language));
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
        Log.d(TAG, "onInit:^");
    }

    // Implemented method allows to handle back button by self only
    @Override
    public final boolean onKeyDown(final int keyCode,
                                   final KeyEvent event) {
        boolean consumed = false;
        // Back on the game screen with the chat hidden asks for confirmation first. Pressing no
        // just closes the dialog, and yes hands off to LeaveRoomListener.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && BackgammonWithPalsService.currentScreenId == R.id.screen_game
                && findViewById(R.id.rockerhieuLinearLayout).getVisibility() == View.GONE) {

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.reallyleaveroom))
                    .setMessage(getString(R.string.suretoleaveroom))
                    .setNegativeButton(android.R.string.no, null)
                    .setPositiveButton(android.R.string.yes, new LeaveRoomListener(this))
                    .create().show();
            consumed = true;

        } else if (keyCode == KeyEvent.KEYCODE_ENTER
                && findViewById(R.id.rockerhieuLinearLayout).getVisibility() == View.VISIBLE) {
            consumed = super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                && findViewById(R.id.rockerhieuLinearLayout).getVisibility() == View.VISIBLE
                && chatInput.getText().toString().contains("")) {
            // Back while the chat is open only hides the chat. consumed stays false.
            findViewById(R.id.rockerhieuLinearLayout).setVisibility(View.GONE);
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // Deletes from the chat input, the same field onEmojiconClicked writes to.
        EmojiconsFragment.backspace(chatInput);
    }

}
