#!/usr/bin/env python3
"""Rebuilds build/excluded.txt, the list of source files left out of the build.

Compiles everything (Kotlin, then Java), drops every file that an error names, and repeats until the rest
compiles. The copies named in build/duplicates-out.txt (a class that stands more than once: the fullest copy is
built) always stay on the list. Paths in the list are relative to src/main/java (or stubs/). CI only builds with the list.

  build/update-excluded.py           start from an empty list (everything in)
  build/update-excluded.py --keep    start from the current list (only drops more files)

Environment: EXCLUDED_LIST (default build/excluded.txt) and BUILD_DIR (default target) let a build run
side by side with others, on a list and an output folder of its own.
"""
import os
import re
import shutil
import subprocess
import sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.abspath(os.environ.get("EXCLUDED_LIST", os.path.join(TOP, "build", "excluded.txt")))
BUILD = os.path.abspath(os.environ.get("BUILD_DIR", os.path.join(TOP, "target")))
SRC = os.path.join(BUILD, "src") + os.sep
# Kotlin: "[ERROR] file:///.../target/src/a/B.kt:12:3 message"; javac: "[ERROR] /.../target/src/a/B.java:[12,3] message"
ERROR = re.compile(r"^\[ERROR\] (?:file://)?(" + re.escape(SRC) + r"\S+?\.(?:kt|java))(?::\d+:\d+|:\[\d+,\d+\])")


def duplicate_copies():
    path = os.path.join(TOP, "build", "duplicates-out.txt")
    if not os.path.exists(path):
        return set()
    return {line.split("\t")[0].strip() for line in open(path) if line.strip()}


def read_list():
    if not os.path.exists(LIST):
        return set()
    return {line.strip() for line in open(LIST) if line.strip()}


def write_list(files):
    with open(LIST, "w") as out:
        out.writelines(f + "\n" for f in sorted(files))


def compile_round():
    # stale classes of files that are now out would hide errors
    shutil.rmtree(os.path.join(BUILD, "classes"), ignore_errors=True)
    proc = subprocess.run(["mvn", "-B", "compile", "-Dbuild.dir=" + BUILD, "-Dexcluded.list=" + LIST],
                          cwd=TOP, capture_output=True, text=True)
    log = proc.stdout + proc.stderr
    with open(os.path.join(BUILD, "update-excluded.log"), "w") as f:
        f.write(log)
    failing = set()
    for line in log.splitlines():
        m = ERROR.match(line)
        if m:
            failing.add(m.group(1)[len(SRC):])
    return proc.returncode, failing, log


def main():
    excluded = (read_list() if "--keep" in sys.argv[1:] else set()) | duplicate_copies()
    round_no = 0
    while True:
        round_no += 1
        write_list(excluded)
        code, failing, log = compile_round()
        print(f"round {round_no}: {len(excluded)} out, {len(failing)} more fail", flush=True)
        if code == 0:
            break
        if not failing:
            sys.stderr.write(log[-5000:])
            sys.exit("the build fails with no file named: see update-excluded.log in the build folder")
        excluded |= failing
    print(f"done: {len(excluded)} files out")


if __name__ == "__main__":
    main()
