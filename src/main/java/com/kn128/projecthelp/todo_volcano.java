package com.kn128.projecthelp;

public class todo_volcano extends Todo {

    public todo_volcano() {
        super("Volcano", R.string.todo_volcano);
    }
}
