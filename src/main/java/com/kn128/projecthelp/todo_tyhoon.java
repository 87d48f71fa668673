package com.kn128.projecthelp;

public class todo_tyhoon extends Todo {

    public todo_tyhoon() {
        super("Typhoon", R.string.todo_typhoon);
    }
}
