package com.kn128.projecthelp;

public class todo_tsunami extends Todo {

    public todo_tsunami() {
        super("Tsunami", R.string.todo_tsunami);
    }
}
