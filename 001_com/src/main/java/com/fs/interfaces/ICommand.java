package com.fs.interfaces;

/**
 * Represents a command.
 */
public interface ICommand {
    /**
     * Executes the command
     */
    void call();
}
