#!/usr/bin/env python3
"""Stand-in for the FX25 foot controller, a device that is not here.

It opens a pseudo-terminal, links its slave at LINK and answers the editor's serial frames:
  'W','E',hi,lo, 32 bytes, checksum  stores the bytes in 64 KiB of memory, answers 0x10
  'R','E',hi,lo, checksum            answers 'R','E',hi,lo, the 32 bytes there, checksum
  "WFSTART", checksum                starts a new firmware image, answers 0x10
  'W','R',hi,lo, 128 bytes, checksum stores the bytes in the image, answers 0x10
  "WFSTOP", checksum                 answers 0x10 and writes the image to IMAGE
A frame's bytes sum to 0 modulo 256; to a frame that does not it answers a single space.

usage: fx25_controller.py LINK IMAGE
"""
import os
import pty
import sys
import tty

FRAMES = [(b'RE', 5), (b'WE', 37), (b'WR', 133), (b'WFSTART', 8), (b'WFSTOP', 7)]


def checksum(data):
    return -sum(data) & 0xFF


def main(link, image_path):
    memory = bytearray(65536)
    image = bytearray()
    master, slave = pty.openpty()
    tty.setraw(slave)
    if os.path.lexists(link):
        os.remove(link)
    os.symlink(os.ttyname(slave), link)
    buffer = b''
    while True:
        buffer += os.read(master, 4096)
        while buffer:
            frame = next(((head, size) for head, size in FRAMES if buffer.startswith(head)), None)
            if frame is None:
                if not any(head.startswith(buffer) for head, _ in FRAMES):
                    buffer = buffer[1:]
                    continue
                break
            head, size = frame
            if len(buffer) < size:
                break
            data, buffer = buffer[:size], buffer[size:]
            if sum(data) & 0xFF:
                os.write(master, b' ')
                continue
            address = data[2] << 8 | data[3]
            if head == b'RE':
                reply = data[:4] + memory[address:address + 32]
                os.write(master, reply + bytes([checksum(reply)]))
                continue
            if head == b'WE':
                memory[address:address + 32] = data[4:36]
            elif head == b'WR':
                image[len(image):] = bytes(max(0, address + 128 - len(image)))
                image[address:address + 128] = data[4:132]
            elif head == b'WFSTART':
                image = bytearray()
            else:
                with open(image_path, 'wb') as out:
                    out.write(image)
            os.write(master, b'\x10')


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
