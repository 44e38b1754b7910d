/*
 * Plain data holder for one build room row: boxed fields that stay null until set, a getter and
 * setter per field, and a toString for logging.
 */
package cn.lorrolix.restful.entity;

import java.util.Date;

/** A record in the BuildRoom table: a user's room and its build steps. */
public class BuildRoom {
    /**
     * Boxed, so a row can carry a null id until one is set.
     */
    private Integer id;
    private String roomName;
    private Integer userId;
    /**
     * Both step fields are opaque strings; nothing in this class parses or checks them.
     */
    private String historySteps;
    private String currentSteps;
    /**
     * A Long number, unlike the two Date fields below; this class does not fix its unit.
     */
    private Long lastModified;
    private Date createdAt;
    private Date updatedAt;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getRoomName() { return roomName; }
    public void setRoomName(String roomName) { this.roomName = roomName; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public String getHistorySteps() { return historySteps; }
    public void setHistorySteps(String historySteps) { this.historySteps = historySteps; }
    public String getCurrentSteps() { return currentSteps; }
    public void setCurrentSteps(String currentSteps) { this.currentSteps = currentSteps; }
    public Long getLastModified() { return lastModified; }
    public void setLastModified(Long lastModified) { this.lastModified = lastModified; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
    public Date getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(Date updatedAt) { this.updatedAt = updatedAt; }

    @Override
    public String toString() {
        // Prints every field, including both full step strings, so one log line grows with those
        // strings.
        return "BuildRoom{" + "id=" + id + ", roomName=" + roomName + ", userId=" + userId + ", historySteps=" + historySteps + ", currentSteps=" + currentSteps + ", lastModified=" + lastModified + ", createdAt=" + createdAt + ", updatedAt=" + updatedAt + "}";
    }
}
