/*
 * Stand-in for a 14400 baud line: Linux termios has no 14400 baud, so the serial library's
 * setSerialPortParams(14400, ...) fails on every port. Preloaded (LD_PRELOAD), this hands
 * cfsetispeed and cfsetospeed 19200 baud in place of 14400 so the port opens.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <termios.h>

static speed_t standard(speed_t speed)
{
    return speed == 14400 ? B19200 : speed;
}

int cfsetispeed(struct termios *termios, speed_t speed)
{
    int (*real)(struct termios *, speed_t) = (int (*)(struct termios *, speed_t)) dlsym(RTLD_NEXT, "cfsetispeed");
    return real(termios, standard(speed));
}

int cfsetospeed(struct termios *termios, speed_t speed)
{
    int (*real)(struct termios *, speed_t) = (int (*)(struct termios *, speed_t)) dlsym(RTLD_NEXT, "cfsetospeed");
    return real(termios, standard(speed));
}
