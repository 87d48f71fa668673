package com.kn128.projecthelp;

public class todo_earthquake extends Todo {

    public todo_earthquake() {
        super("Earthquake", R.string.todo_earthquake);
    }
}
