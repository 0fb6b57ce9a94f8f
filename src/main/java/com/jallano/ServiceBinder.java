package com.jallano;

import android.os.Binder;

/**
 * The binder the service hands to a bound client, which reaches the service through getService().
 */
class ServiceBinder extends Binder
{
    ServiceBinder(final BackgammonWithPalsService containingService)
    {
        service = containingService;
    }
    /**
     * The client gets the service object itself, so this works only for a bind within the same
     * process.
     */
    final BackgammonWithPalsService getService()
    {
        return service;
    }
    final BackgammonWithPalsService service;
}
