/*
 * Defines the full set of server requests the app makes: probes, images, registration, login and
 * logout, notifications, SMS, matches, rankings, bets and blogs. Every request method returns void
 * and takes a listener or callback, so results come back through those objects rather than return
 * values. getImages is overloaded for one probe or match and for arrays of them, all reporting
 * through VProbe.OnDownloadCallback. getNotifications and postSMS take no listener;
 * getNotifications pairs instead with the listener registered through setNotificationListener.
 * getHeaders exposes headers as a string map.
 */
package com.lorsatra.puchar.shared;

import android.content.Context;

import com.lorsatra.puchar.models.ProbeModel;
import com.lorsatra.puchar.utilities.IBlogListener;
import com.lorsatra.puchar.utilities.IProbeListener;
import com.lorsatra.puchar.views.VProbe;

import java.util.Map;

public interface IConnectionListener {

    void getProbe(int id, IProbeListener pl);

    void getProbes(IProbeListener pl);

    void getImages(Context context, ProbeModel probe, VProbe.OnDownloadCallback callback);

    void getImages(Context context, ProbeModel[] probes, VProbe.OnDownloadCallback callback);

    void getImages(Context context, IMatch match, VProbe.OnDownloadCallback callback);

    void getImages(Context context, IMatch[] matches, VProbe.OnDownloadCallback callback);

    void getImage(IImage image, IImageListener il);

    void postRegister(IRegister r, IRegisterListener l);

    void postLogin(ILogin login, ILoginListener l);

    void postLogout(ILogoutListener l);

    void getNotifications();

    void setNotificationListener(INotificationListener l);

    void postSMS(String number, String text);

    void getMatches(IMatchListener l);

    void getRanking(IRanking ranking, IRankingListener l);

    void postBet(IBetEntry be, IBetListener bl);

    void getBlogs(IBlogListener bl);

    Map<String, String> getHeaders();
}
