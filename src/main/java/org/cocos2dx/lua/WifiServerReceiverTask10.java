package org.cocos2dx.lua;

/**
 * Runs nothing; it is posted only from the second, unreachable back branch.
 */
class WifiServerReceiverTask10 implements Runnable {
    @Override
    public void run()
    {
    }
}
