package com.kn128.projecthelp;

public class todo_flood extends Todo {

    public todo_flood() {
        super("Flood", R.string.todo_flood);
    }
}
