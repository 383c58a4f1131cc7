package com.ixlador;

import android.app.Notification;

public class PushlineStatusBarNotification {

	private final String pkg;
    private final int id;
    private final String tag;
    private final int uid;

    private final String basePkg;
    private final int initialPid;
    private final Notification notification;
    private final long postTime;
    private final int score;

	public PushlineStatusBarNotification(String pkg, int id, String tag,
			int uid, String basePkg, int initialPid, Notification notification,
			long postTime, int score) {
		super();
		this.pkg = pkg;
		this.id = id;
		this.tag = tag;
		this.uid = uid;
		this.basePkg = basePkg;
		this.initialPid = initialPid;
		this.notification = notification;
		this.postTime = postTime;
		this.score = score;
	}
	public String getPkg() {
		return pkg;
	}
	public int getId() {
		return id;
	}
	public String getTag() {
		return tag;
	}
	public int getUid() {
		return uid;
	}
	public String getPackageName() {
		return basePkg;
	}
	public int getInitialPid() {
		return initialPid;
	}
	public Notification getNotification() {
		return notification;
	}
	public long getPostTime() {
		return postTime;
	}
	public int getScore() {
		return score;
	}
	


}
