/*
 * xUtils table row for one listed user: uid, username, avatar and the time the entry was added. id
 * is assigned by the database on insert and, like addtime, has no getter, so only code that writes
 * rows sets them.
 */
package com.dratelor.publicutils.DbManager;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "BlackUserTable")
public class BlackUserTable {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "uid")
    private String uid;
    @Column(name = "username")
    private String username;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "addtime")
    private String addtime;//秒

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
}
