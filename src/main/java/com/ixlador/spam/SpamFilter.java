/*
 * Scores how quickly each app posts notifications and escalates repeat offenders.
 * registerNotification passes each notification to one shared instance, which keeps a per-package
 * record in history. The first notification only stores its time; each later one adds points from
 * the gap table, or drops the record when the gap reaches two minutes. When a record reaches
 * POINT_LIMIT, the package first goes into the spam list with an alert offering to block it. On a
 * later crossing it goes into the blacklist with a notification offering to undo that. Both
 * notifications carry a button handled by BlockPackageNameSpamReceiver.
 */
package com.ixlador.spam;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixlador.ApplicationList;
import com.ixlador.basic.R;
import com.ixlador.storage.ApplicationBlackListRepository;
import com.ixlador.storage.ApplicationSpamAppListRepository;
import com.ixlador.storage.ApplicationSpamAppListRepositoryImpl;
import com.ixlador.storage.CachedApplicationBlackListRepository;
import com.github.dorredor.notification.model.Notification;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class SpamFilter {

    /**
     * Action set on the button intent; the intent already names the receiver class explicitly.
     */
    private static final String ALERT_STOP_NOTIFICATION_BUTTON = BlockPackageNameSpamReceiver.class.getSimpleName();

    /**
     * Extra names shared with BlockPackageNameSpamReceiver, which reads the package name,
     * notification id and block flag under these keys.
     */
    public static final String KEY = "KEY";

    public static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    public static final String BLOCK = "BLOCK";

    /**
     * Score at which handlePointLimit acts. With gaps under 1 s each notification adds 2.0, so 30
     * such gaps (31 notifications) reach 60; with gaps of 1 to 3 s it takes 60 gaps.
     */
    private static final int POINT_LIMIT = 60;

    // Points added for a notification, by the largest gap (ms) since the previous one of the same package
    private static final LinkedHashMap<Integer,Double> millisecondsToMalusMap = new LinkedHashMap<>();

    /**
     * Entry view of the map, iterated in insertion order; calculatePoints takes the first bound
     * above the gap, so keys must stay in ascending order.
     */
    private static final Set<Map.Entry<Integer,Double>> millisecondsToMalus;

    private static final SpamFilter INSTANCE;

    /**
     * Running score per package name, held by the single INSTANCE for the whole process; an entry
     * is removed after a zero-point gap or once the limit is handled.
     */
    private final Map<String,NotificationHistory> history = new HashMap<>();

    static {

        millisecondsToMalusMap.put(1000,2.0d);

        millisecondsToMalusMap.put(3000,1d);

        millisecondsToMalusMap.put(5000,0.8d);

        millisecondsToMalusMap.put(60000,0.5d);

        millisecondsToMalusMap.put(120000,0.3d);

        millisecondsToMalus = millisecondsToMalusMap.entrySet();

        // Created after the table is filled, since scoring reads it.
        INSTANCE = new SpamFilter();

    }

    public static void registerNotification(final Notification notification, final Context context) {

        INSTANCE.internalRegisterNotification(notification,context);

    }

    /**
     * A package's first notification gets a record with 0 points and its time; later ones are
     * scored by the gap since the stored time.
     */
    private void internalRegisterNotification(final Notification notification,final Context context) {

        final String packageName = notification.getPackageName();

        final long time = notification.getDate().getTime();

        if(history.containsKey(packageName)){

            final NotificationHistory notificationHistory = history.get(packageName);

            final long lastTime = notificationHistory.lastNotificationTime;

            // Example: a notification 2,500 ms after the previous one gives diffTime 2500, which
            // calculatePoints turns into 1 point.
            final long diffTime = time - lastTime;

            final double points = calculatePoints(packageName, notificationHistory, diffTime);

            if(points > 0){

                notificationHistory.addPoint(points);

            }else{

                // A gap of 120,000 ms or more earns 0 and forgets the package, so its next
                // notification starts a new record at 0; the steps below still run on the removed
                // record.
                history.remove(packageName);

            }

            // Checked after every scored notification, so the limit is noticed on the notification
            // that reaches it.
            handlePointLimit(packageName, notificationHistory, notification, context);

            // Stored after scoring so the next gap is measured from this notification.
            notificationHistory.lastNotificationTime = time;

        }else{

            history.put(packageName,new NotificationHistory(packageName,0,time));

        }

    }

    /**
     * Walks the bounds from smallest up. Example: 4,000 ms is not under 1,000 or 3,000 but is
     * under 5,000, giving 0.8. A negative gap falls under 1,000 and gives 2.0, and any gap of
     * 120,000 or more gives 0.
     */
    private double calculatePoints(final String packageName, final NotificationHistory notificationHistory, final long diffTime) {

        for (Map.Entry<Integer, Double> item : millisecondsToMalus) {

            if(diffTime < item.getKey()){

                return item.getValue();

            }

        }

        return 0d;

    }

    /**
     * The first time a package reaches the limit it is only added to the spam list and the user
     * gets an alert whose button blocks it. If it is already in the spam list, it is blacklisted
     * at once and the user is told, with a button to unblock. Either way the record is dropped, so
     * counting restarts from 0.
     */
    private void handlePointLimit(final String packageName, final NotificationHistory notificationHistory, final Notification notification, final Context context) {

        if(notificationHistory.point >= POINT_LIMIT){

            // saveInSpamAppList returns false when the package was already listed, which makes
            // alreadyAdded true.
            final boolean alreadyAdded = !saveInSpamAppList(packageName,context);

            if(alreadyAdded) {

                saveInBlackList(packageName, context);

                sendBlockNotificationToUser(notification, context);

            }else{

                sendAlertBlockNotificationToUser(notification,context);

            }

            history.remove(packageName);

        }

    }

    private void saveInBlackList(final String packageName,final Context context) {

        final ApplicationBlackListRepository applicationBlackListRepository = new CachedApplicationBlackListRepository(

                context);

        // This is the shared cached set, so adding to it updates the cache before save writes the
        // file.
        final HashSet<String> list = applicationBlackListRepository.list();

        list.add(packageName);

        applicationBlackListRepository.save(list);

    }

    // Returns true if the package was not yet in the spam list
    private boolean saveInSpamAppList(final String packageName,final Context context) {

        final ApplicationSpamAppListRepository spamAppListRepository = new ApplicationSpamAppListRepositoryImpl(

                context);

        final HashSet<String> spamList = spamAppListRepository.list();

        // HashSet.add returns false for a duplicate; the set is saved in both cases.
        boolean notContains = spamList.add(packageName);

        spamAppListRepository.save(spamList);

        return notContains;

    }

    private void sendAlertBlockNotificationToUser(Notification notification,final Context context) {

        // The package name's hash serves as both notification id and PendingIntent request code. A
        // new alert for the same package replaces the old one, and the receiver can cancel it with
        // the id carried in the intent.
        final int notificationId = notification.getPackageName().hashCode();

        final NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        final NotificationCompat.Builder ncomp = buildNotification(context, notification, R.string.spam_alert_title, R.string.spam_alert_body, R.string.spam_alert_ticker, R.string.spam_alert_stop_button, true, notificationId);

        ncomp.setPriority(NotificationCompat.PRIORITY_MAX);

        ncomp.setWhen(0);

        nManager.notify(notificationId, ncomp.build());

    }

    private void sendBlockNotificationToUser(Notification notification, final Context context) {

        final NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Same id as the alert, so the block notification replaces any alert still shown for this
        // package.
        final int notificationId = notification.getPackageName().hashCode();

        final NotificationCompat.Builder ncomp = buildNotification(context, notification, R.string.spam_block_title, R.string.spam_block_body, R.string.spam_block_ticker, R.string.spam_alert_restart_button,false, notificationId);

        ncomp.setPriority(NotificationCompat.PRIORITY_MAX);

        ncomp.setWhen(0);

        nManager.notify(notificationId, ncomp.build());

    }

    /**
     * Title, body and ticker are resource strings formatted with the app name as their single
     * argument. The action button broadcasts the package name, notification id and block flag to
     * BlockPackageNameSpamReceiver.
     */
    private NotificationCompat.Builder buildNotification(final Context context, final Notification notification,final int title,final int body,final int ticker,final int buttonLabel,final boolean block,final int notificationId) {

        final String appName = notification.getApplication();

        final String titleFormatted = format(context, title, appName);

        final String bodyFormated = format(context, body, appName);

        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();

        bigTextStyle.setBigContentTitle(titleFormatted);

        bigTextStyle.bigText(bodyFormated);

        final NotificationCompat.Builder ncomp = new NotificationCompat.Builder(context);

        ncomp.setContentTitle(titleFormatted);

        ncomp.setContentText(bodyFormated);

        ncomp.setTicker(format(context,ticker,appName));

        ncomp.setSmallIcon(R.drawable.ic_launcherold);

        ncomp.setStyle(bigTextStyle);

        ncomp.setAutoCancel(true);

        final Intent stopNotificationIntent = new Intent(context, BlockPackageNameSpamReceiver.class);

        stopNotificationIntent.setAction(ALERT_STOP_NOTIFICATION_BUTTON);

        stopNotificationIntent.putExtra(KEY, notification.getPackageName());

        stopNotificationIntent.putExtra(NOTIFICATION_ID, notificationId);

        stopNotificationIntent.putExtra(BLOCK,block);

        // FLAG_CANCEL_CURRENT discards an earlier PendingIntent with the same request code, so the
        // button carries this notification's block flag rather than a stale one.
        final PendingIntent buttonContentIntent = PendingIntent.getBroadcast(context, notificationId, stopNotificationIntent,  PendingIntent.FLAG_CANCEL_CURRENT);

        ncomp.addAction(R.drawable.logoupbar, context.getString(buttonLabel), buttonContentIntent);

        final Intent notificationIntent = new Intent(context, ApplicationList.class);

        // Tapping the notification body opens ApplicationList.
        final PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        ncomp.setContentIntent(contentIntent);

        return ncomp;

    }

    /**
     * Loads the string resource and fills its format placeholders with params in order.
     */
    private String format(final Context context,final int id,final Object ... params){

        final String string = context.getString(id);

        return String.format(string,params);

    }

    /**
     * Mutable score record; SpamFilter reads and writes its package-private fields directly.
     */
    public static class NotificationHistory {

        String packageName;

        double point;

        long lastNotificationTime;

        public NotificationHistory(final String packageName, final double point, final long lastNotificationTime) {

            this.packageName = packageName;

            this.point = point;

            this.lastNotificationTime = lastNotificationTime;

        }

        void addPoint(final double toAdd){

            this.point += toAdd;

        }

    }

}
