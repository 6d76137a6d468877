/*
 * Holds one UserInfo in a static field, shared by all code in the process.
 */
package com.zenronix.uidemo.base;

import com.zenronix.uidemo.entity.UserInfo;

public final class EntityHolder
{
    private static UserInfo currentEntity;
    public static UserInfo getCurrentEntity()
    {
        return currentEntity;
    }

    public static void setCurrentEntity(UserInfo entity)
    {
        currentEntity = entity;
    }
}
