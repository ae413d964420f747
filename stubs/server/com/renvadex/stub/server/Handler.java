package com.renvadex.stub.server;

/**
 * Answers one path of the stand-in backend. Handlers run one at a time with the {@link Store} locked,
 * so they may read and change it freely.
 */
public interface Handler {

    Answer handle(Request request);
}
